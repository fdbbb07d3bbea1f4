/*
 * Stores one comic, either filled in field by field through its setters or built from a catalogue
 * result. Serie, publisher and box are object links, and the serie and publisher come from their
 * repositories in the catalogue constructor. chRefId keeps the catalogue's comic id so the record
 * can be traced back to it. Neither constructor sets id, the flags, rating or the ISBNs.
 */
package org.meldatia.comicboxapp.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.SerieRepository;

/**
 * Realm entity for a stored comic. Category keeps its capital letter, as in the Realm schema.
 */
public class Comic extends RealmObject {
    /**
     * Neither constructor assigns id; it stays null until setId is called.
     */
    @PrimaryKey
    private String id;

    private String title;
    /**
     * A plain int, so an unrated comic reads 0, not null.
     */
    private int bewertung;
    private String auflage;
    private int seiten;
    private String autor;
    private String inker;
    private String Category;
    private String cover;
    /**
     * Raw image bytes, separate from the cover path in cover.
     */
    private byte[] image;
    private String heftnummer;
    private String isbn;
    /**
     * A Double, unlike seiten, so a missing price stays null rather than 0.
     */
    private Double price;
    private String isbn13;
    private String coverType;
    private String erschienen;
    private String zustand;
    /**
     * Boolean flags default to false; the catalogue constructor sets none of them, isWish
     * included.
     */
    private boolean isSelected;
    private boolean isDigital;
    private boolean isEditedManuelly;
    private boolean isFavorite;
    private boolean isGelesen;
    private boolean isWish;
    private String language;
    private String currency;
    private Serie serie;
    private Publisher publisher;
    private Meldatia meldatia;
    /**
     * Catalogue comic id; 0 means the comic has no catalogue reference.
     */
    private long chRefId;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public Comic() {
    }

    /**
     * A stored comic from a catalogue result. Its serie and publisher are looked up by name or
     * created, with the catalogue ids as chRefId; the box is null for a wish.
     */
    public Comic(org.meldatia.comicboxapp.entities.comichunters.Comic comic, Meldatia meldatia) {
        Long publisherId = comic.getPublisherId();
        Long serieId = comic.getComicSeriesId();
        // A missing catalogue serie id is stored as 0.
        this.serie = SerieRepository.getInstance().getOrCreateByName(comic.getComicSeriesName(), serieId == null ? 0 : serieId);
        // A missing publisher id is passed on as null. intValue keeps only the low 32 bits of
        // larger ids.
        this.publisher = PublisherRepository.getInstance().getOrCreateByName(comic.getPublisherName(), publisherId == null ? null : publisherId.intValue());
        this.meldatia = meldatia;
        // A null catalogue id becomes 0, the same value that marks a comic entered by hand.
        this.chRefId = comic.getComicId() == null ? 0 : comic.getComicId();
        this.heftnummer = comic.getNumber();
        this.title = comic.getTitle();
        this.coverType = comic.getCoverType();
        this.cover = comic.getPicturePath();
        this.erschienen = comic.getReleaseDate();
        // Null pages become 0 because seiten is a primitive int.
        this.seiten = comic.getPages() == null ? 0 : comic.getPages();
        // Copied as is, so a missing catalogue price leaves price null.
        this.price = comic.getPrice();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBewertung() {
        return bewertung;
    }

    public void setBewertung(int bewertung) {
        this.bewertung = bewertung;
    }

    public String getAuflage() {
        return auflage;
    }

    public void setAuflage(String auflage) {
        this.auflage = auflage;
    }

    public int getSeiten() {
        return seiten;
    }

    public void setSeiten(int seiten) {
        this.seiten = seiten;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getInker() {
        return inker;
    }

    public void setInker(String inker) {
        this.inker = inker;
    }

    public void setCategory(String category) {
        this.Category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHeftnummer() {
        return heftnummer;
    }

    public void setHeftnummer(String heftnummer) {
        this.heftnummer = heftnummer;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setIsbn13(String isbn13) {
        this.isbn13 = isbn13;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getErschienen() {
        return erschienen;
    }

    public void setErschienen(String erschienen) {
        this.erschienen = erschienen;
    }

    public String getZustand() {
        return zustand;
    }

    public void setZustand(String zustand) {
        this.zustand = zustand;
    }

    public void setIsDigital(boolean isDigital) {
        this.isDigital = isDigital;
    }

    public void setIsEditedManuelly(boolean isEditedManuelly) {
        this.isEditedManuelly = isEditedManuelly;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsGelesen(boolean isGelesen) {
        this.isGelesen = isGelesen;
    }

    public void setWish(boolean isWish) {
        this.isWish = isWish;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Serie getSerie() {
        return serie;
    }

    public void setSerie(Serie serie) {
        this.serie = serie;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Meldatia getMeldatia() {
        return meldatia;
    }

    public void setMeldatia(Meldatia meldatia) {
        this.meldatia = meldatia;
    }

    public long getChRefId() {
        return chRefId;
    }

    public void setChRefId(long chRefId) {
        this.chRefId = chRefId;
    }
}
