package org.meldatia.comicboxapp.entities.comichunters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * A comic as the catalogue service returns it. The number is a text, as some issues carry
 * numbers like "1a" or none at all.
 */
public class Comic {
    @SerializedName("id")
    @Expose
    private Long comicId;

    @SerializedName("comic_series_id")
    @Expose
    private Long comicSeriesId;

    @SerializedName("comic_series_name")
    @Expose
    private String comicSeriesName;

    @SerializedName("publisher_id")
    @Expose
    private Long publisherId;

    @SerializedName("publisher_name")
    @Expose
    private String publisherName;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("cover_type")
    @Expose
    private String coverType;

    @SerializedName("picture_path")
    @Expose
    private String picturePath;

    @SerializedName("release_date")
    @Expose
    private String releaseDate;

    @SerializedName("pages")
    @Expose
    private Integer pages;

    @SerializedName("price")
    @Expose
    private Double price;

    /**
     * Selection in the result list; transient, so the service never sets it.
     */
    private transient boolean isSelected;

    /**
     * Orders issues by number: two numbers by their value (2 before 10), numbers before texts,
     * texts alphabetically. A missing number counts as 0, as the list shows it as "#0".
     */
    public static Comparator<Comic> ComicNrCo = new Comparator<Comic>() {
        @Override
        public int compare(Comic comic1, Comic comic2) {
            String nr1 = comic1.getNumber() == null ? "0" : comic1.getNumber().trim();
            String nr2 = comic2.getNumber() == null ? "0" : comic2.getNumber().trim();
            boolean isNr1 = nr1.matches("\\d+(\\.\\d+)?");
            boolean isNr2 = nr2.matches("\\d+(\\.\\d+)?");

            if (isNr1 && isNr2)
                return Double.compare(Double.parseDouble(nr1), Double.parseDouble(nr2));
            if (isNr1 != isNr2)
                return isNr1 ? -1 : 1;
            return nr1.compareToIgnoreCase(nr2);
        }
    };

    public Long getComicId() {
        return comicId;
    }

    public Long getComicSeriesId() {
        return comicSeriesId;
    }

    public String getComicSeriesName() {
        return comicSeriesName;
    }

    public Long getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverType() {
        return coverType;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getPages() {
        return pages;
    }

    public Double getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
