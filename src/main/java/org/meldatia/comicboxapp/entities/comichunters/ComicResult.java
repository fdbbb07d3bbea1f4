/*
 * Gson model of a response that carries an error value and a list of comics; the @Expose fields
 * take part when Gson is configured to honour that annotation.
 */
package org.meldatia.comicboxapp.entities.comichunters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComicResult {
    @SerializedName("error")
    @Expose
    private Object error;
    /**
     * The error value is kept as an untyped Object.
     */
    @SerializedName("comics")
    @Expose
    private List<Comic> comics = null;

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    /**
     * Returns null when the response had no comics key, because the field starts as null.
     */
    public List<Comic> getComics() {
        return comics;
    }

    public void setComics(List<Comic> comics) {
        this.comics = comics;
    }

}
