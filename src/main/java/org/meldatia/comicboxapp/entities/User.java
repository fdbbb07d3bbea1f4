/*
 * Realm-persisted user record that holds only a string primary key and a name.
 */
package org.meldatia.comicboxapp.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * Both constructors leave the id null until setId assigns it.
     */
    @PrimaryKey
    private String id;

    private String name;

    public User(String name) {
        this.name = name;
    }

    /**
     * Empty constructor for Realm's own instantiation.
     */
    public User() {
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
}
