package com.bravenix.Connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's setting for the game's server. Tests point BASE_URL at their own server.
 */
public class AppConfig {
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * Callbacks are posted to the main looper, as Retrofit does on a device.
     */
    public static Retrofit getRetrofit() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
