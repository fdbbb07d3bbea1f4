/*
 * Declares getter and setter pairs for a publisher's String id and name, one linked Country
 * object, and a long chRefId.
 */
package io.realm;

import org.meldatia.comicboxapp.entities.Country;

public interface PublisherRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Country realmGet$country();
    public void realmSet$country(Country value);
    public long realmGet$chRefId();
    public void realmSet$chRefId(long value);
}
