/*
 * Realm-persisted comic series record with a string primary key, a name, start and end year held
 * as strings, a long chRefId and a RealmList of its comics, read and written through plain getters
 * and setters.
 */
package org.meldatia.comicboxapp.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Serie extends RealmObject {
    /**
     * Neither constructor sets the id, so it stays null until setId assigns it.
     */
    @PrimaryKey
    private String id;

    private String name;
    private String start_year;
    private String end_year;
    private long chRefId;

    public Serie(String name, long chRefId) {
        this.name = name;
        this.chRefId = chRefId;
    }

    /**
     * No-argument constructor that Realm uses to create the objects it loads.
     */
    public Serie() {
    }

    /**
     * Stays null on a newly constructed Serie until setComics is called.
     */
    RealmList<Comic> comics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_year() {
        return start_year;
    }

    public void setStart_year(String start_year) {
        this.start_year = start_year;
    }

    public String getEnd_year() {
        return end_year;
    }

    public void setEnd_year(String end_year) {
        this.end_year = end_year;
    }

    public long getChRefId() {
        return chRefId;
    }

    public void setChRefId(long chRefId) {
        this.chRefId = chRefId;
    }

    public RealmList<Comic> getComics() {
        return comics;
    }

    public void setComics(RealmList<Comic> comics) {
        this.comics = comics;
    }
}
