/*
 * Read-only holder that Gson fills from one series object of the catalogue's JSON, matching each
 * field by the key in its @SerializedName. There are no setters, so every value comes from
 * deserialization.
 */
package org.meldatia.comicboxapp.entities.comichunters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A series as the catalogue service returns it. The years are texts, as in the stored Serie.
 */
public class Serie {
    /**
     * Boxed, so an id missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("publisher_id")
    @Expose
    private Long publisherId;

    @SerializedName("publisher_name")
    @Expose
    private String publisherName;

    @SerializedName("start_year")
    @Expose
    private String startYear;

    /**
     * Gson does not parse it into a year, so an absent value arrives as null.
     */
    @SerializedName("end_year")
    @Expose
    private String endYear;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getEndYear() {
        return endYear;
    }

}
