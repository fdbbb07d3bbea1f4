/*
 * Retrofit interface for the Comichunters REST API; each method returns a Call that the caller
 * runs with execute or enqueue, and all paths are relative to the client's base URL.
 */
package org.meldatia.comicboxapp.utils;

import org.meldatia.comicboxapp.entities.comichunters.ComicResult;
import org.meldatia.comicboxapp.entities.comichunters.SerieResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ComchuntersService{
    @GET("comicseries/search")
    Call<SerieResult> getSeriesByName(@Query("name") String searchText);

    @GET("comicseries/search")
    Call<SerieResult> getSeriesByNameVerlag(@Query("name") String searchText,
                                     @Query("publisher") String verlag);


    @GET("comics/search")
    Call<ComicResult> getComicsByName(@Query("title") String searchText);

    /**
     * The id fills part of a path segment, so series 42 requests comics/comic-series-id-42.
     */
    @GET("comics/comic-series-id-{serieID}")
    Call<ComicResult> getComicsBySerieId(@Path("serieID") long serieID);
}
