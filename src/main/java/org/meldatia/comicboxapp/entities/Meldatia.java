package org.meldatia.comicboxapp.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity for a comic box. pictureName names its design (see MeldatiaResourcesService). The
 * constructors leave the id null; the repository gives a box without one a UUID.
 */
public class Meldatia extends RealmObject {
    @PrimaryKey
    private String id;

    private String name;
    private String pictureName;

    /**
     * Comics in this box. On an object that is not managed by Realm this stays null.
     */
    private RealmList<Comic> comics;

    public Meldatia(String name, String pictureName) {
        this.name = name;
        this.pictureName = pictureName;
    }

    public Meldatia() {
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

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public RealmList<Comic> getComics() {
        return comics;
    }
}
