package org.meldatia.comicboxapp.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the backup server. Its address is the system property "meldatia.host"
 * (ending in "/"), read each time an URL is built.
 */
public class MeldatiaApi {

    public static final String HOST_PROPERTY = "meldatia.host";
    public static final String DEFAULT_HOST = "http://comics.example/app/";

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
                    .callbackExecutor(new ComichuntersApi.MainThreadExecutor())
                    .build();
        }
        return retrofit;
    }
}
