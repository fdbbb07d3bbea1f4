package org.meldatia.comicboxapp.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the comic catalogue service. Its address is the system property
 * "comichunters.host" (ending in "/"), read each time an URL is built.
 */
public class ComichuntersApi {

    public static final String HOST_PROPERTY = "comichunters.host";
    public static final String DEFAULT_HOST = "http://comichunters.net/";

    private static Retrofit retrofit = null;

    public static String getBaseUrl() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    /**
     * Built again when the address changed. Callbacks of enqueue run on the main thread.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new MainThreadExecutor())
                    .build();
        }
        return retrofit;
    }

    /**
     * Posts to the main looper, as Retrofit does itself on a device.
     */
    static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
