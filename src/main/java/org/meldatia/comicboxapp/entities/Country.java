package org.meldatia.comicboxapp.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity for a country, linked from Publisher.
 */
public class Country extends RealmObject {
    @PrimaryKey
    private String id;

    private String name;
    private String short_name;
}
