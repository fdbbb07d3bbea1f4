/*
 * Top-level answer of a series search. Gson reads the "series" array into Serie objects.
 */
package org.meldatia.comicboxapp.entities.comichunters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SerieResult {
    @SerializedName("error")
    @Expose
    private Object error;

    @SerializedName("series")
    @Expose
    private List<Serie> series = null;

    public Object getError() {
        return error;
    }

    public List<Serie> getSeries() {
        return series;
    }

}
