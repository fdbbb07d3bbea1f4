package org.meldatia.comicboxapp.entities.comichunters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComicResult {
    @SerializedName("error")
    @Expose
    private Object error;
    /**
     * The JSON key "comics" maps onto a field named series, while the accessors use the comics
     * name. The error value is kept as an untyped Object.
     */
    @SerializedName("comics")
    @Expose
    private List<Comic> series = null;

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public List<Comic> getComics() {
        return series;
    }

    public void setComics(List<Comic> series) {
        this.series = series;
    }

}
