package io.realm;

import org.meldatia.comicboxapp.entities.Comic;

/**
 * A box holds its comics as a to-many RealmList. Comic has its own separate meldatia link.
 */
public interface MeldatiaRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pictureName();
    public void realmSet$pictureName(String value);
    public RealmList<Comic> realmGet$comics();
    public void realmSet$comics(RealmList<Comic> value);
}
