package com.bravenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bravenix.Connection.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: a MockWebServer that the app's calls go to, and idling the main looper (where
 * Retrofit's callbacks run) until a condition holds.
 */
public final class TestSupport {
    public static MockWebServer server;
    /** The screens a test started, ended with it so that their observers cannot reach the next test. */
    static final List<ActivityController<?>> started = new ArrayList<>();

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

    /** Starts a screen, as Android would for this intent (null: the plain one), up to resumed. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the screens the test started, stops the server and restores the app's default address. */
    public static void stopServer() throws IOException {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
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
