/*
 * Declares getter and setter pairs for a series: String id and name, the years as Strings, a long
 * chRefId, and a RealmList of Comic, so one series holds many comics.
 */
package io.realm;

import org.meldatia.comicboxapp.entities.Comic;

public interface SerieRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Comic> realmGet$comics();
    public void realmSet$comics(RealmList<Comic> value);
    /**
     * The years are Strings, so no numeric form or range is enforced here.
     */
    public String realmGet$start_year();
    public void realmSet$start_year(String value);
    public String realmGet$end_year();
    public void realmSet$end_year(String value);
    public long realmGet$chRefId();
    public void realmSet$chRefId(long value);
}
