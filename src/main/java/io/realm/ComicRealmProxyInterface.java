/*
 * Declares a getter and a setter for each stored field of a comic record, named realmGet$ or
 * realmSet$ followed by the field name. Each pair reads and writes one field, and no method
 * depends on another. The fields are mostly Strings, with int bewertung and seiten, boolean flags,
 * raw image bytes, a boxed price, a long chRefId and links to a Serie, a Publisher and a Meldatia.
 */
package io.realm;

import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Publisher;
import org.meldatia.comicboxapp.entities.Serie;

public interface ComicRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$bewertung();
    public void realmSet$bewertung(int value);
    public String realmGet$auflage();
    public void realmSet$auflage(String value);
    public int realmGet$seiten();
    public void realmSet$seiten(int value);
    public String realmGet$autor();
    public void realmSet$autor(String value);
    public String realmGet$inker();
    public void realmSet$inker(String value);
    public String realmGet$Category();
    public void realmSet$Category(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    /**
     * The image is a raw byte array held next to the String cover field, so the record can store
     * picture data directly as well as text.
     */
    public byte[] realmGet$image();
    public void realmSet$image(byte[] value);
    public String realmGet$heftnummer();
    public void realmSet$heftnummer(String value);
    public String realmGet$isbn();
    public void realmSet$isbn(String value);
    /**
     * Price is a boxed Double, so unlike the int fields it can hold null when no price is set.
     */
    public Double realmGet$price();
    public void realmSet$price(Double value);
    public String realmGet$isbn13();
    public void realmSet$isbn13(String value);
    public String realmGet$coverType();
    public void realmSet$coverType(String value);
    public String realmGet$erschienen();
    public void realmSet$erschienen(String value);
    public String realmGet$zustand();
    public void realmSet$zustand(String value);
    /**
     * The flags are primitive booleans, so each one has only two states and cannot be null.
     */
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
    public boolean realmGet$isDigital();
    public void realmSet$isDigital(boolean value);
    public boolean realmGet$isEditedManuelly();
    public void realmSet$isEditedManuelly(boolean value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public boolean realmGet$isGelesen();
    public void realmSet$isGelesen(boolean value);
    public boolean realmGet$isWish();
    public void realmSet$isWish(boolean value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    /**
     * Serie, Publisher and Meldatia are links to single objects of those types, not copies of
     * their values.
     */
    public Serie realmGet$serie();
    public void realmSet$serie(Serie value);
    public Publisher realmGet$publisher();
    public void realmSet$publisher(Publisher value);
    public Meldatia realmGet$meldatia();
    public void realmSet$meldatia(Meldatia value);
    /**
     * chRefId is a long, unlike the String id above it.
     */
    public long realmGet$chRefId();
    public void realmSet$chRefId(long value);
}
