package org.meldatia.comicboxapp.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity for a publisher. The constructors leave the id null; the repository gives a
 * publisher without one a UUID.
 */
public class Publisher extends RealmObject {
    @PrimaryKey
    private String id;

    private String name;
    private Country country;
    private long chRefId;

    /**
     * chRefId is the publisher's id in the comic catalogue; null is stored as 0.
     */
    public Publisher(String name, Integer chRefId) {
        this.name = name;
        this.chRefId = chRefId == null ? 0 : chRefId;
    }

    public Publisher() {
    }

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

    public void setChRefId(long chRefId) {
        this.chRefId = chRefId;
    }
}
