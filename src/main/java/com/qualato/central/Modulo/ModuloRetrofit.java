/*
 * Builds a Retrofit client for one service interface against a given base URL, with request and
 * response bodies converted by Gson.
 */
package com.qualato.central.Modulo;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModuloRetrofit {
    /**
     * Callbacks are posted to the main thread, where the callbacks' dialogs and toasts must run.
     */
    public static <T> T getService(Class<T> service, String urlBase) {
        // Each call builds a new Retrofit instance. Retrofit rejects a base URL whose path does
        // not end in a slash, so urlBase must end with "/", as the test's does.
        return new Retrofit.Builder()
                .baseUrl(urlBase)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
