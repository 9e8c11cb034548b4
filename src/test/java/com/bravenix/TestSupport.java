package com.bravenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravenix.Connection.AppConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test helpers: a MockWebServer that the app's calls go to, and idling the main looper (where
 * Retrofit's callbacks run) until a condition holds.
 */
public final class TestSupport {
    public static MockWebServer server;

    /** Starts a MockWebServer and points AppConfig.BASE_URL at it. */
    public static MockWebServer startServer() throws IOException {
        server = new MockWebServer();
        server.start();
        AppConfig.BASE_URL = server.url("/").toString();
        return server;
    }

    /** Queues one JSON answer for the next call. */
    public static void enqueue(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Stops the server and restores the app's default address. */
    public static void stopServer() throws IOException {
        server.shutdown();
        AppConfig.BASE_URL = "http://localhost:8080/";
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
