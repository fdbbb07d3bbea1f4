/*
 * Declares getter and setter pairs for a country's String id, name and short_name fields.
 */
package io.realm;

public interface CountryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$short_name();
    public void realmSet$short_name(String value);
}
