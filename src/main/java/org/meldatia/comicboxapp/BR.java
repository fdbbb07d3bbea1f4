/*
 * Gives each data-binding property name a fixed int id, which a binding uses as the key when told
 * that a property changed. _all, at 0, stands for every property at once, and the other names take
 * ids 1 to 19.
 */
package org.meldatia.comicboxapp;

public class BR {
  public static final int _all = 0;

  public static final int auflage = 1;

  public static final int ausgabe = 2;

  public static final int author = 3;

  public static final int bewertung = 4;

  public static final int meldatia = 5;

  public static final int coverUrl = 6;

  public static final int handlers = 7;

  public static final int iSBN = 8;

  public static final int isFav = 9;

  public static final int preis = 10;

  public static final int publisher = 11;

  public static final int seiten = 12;

  public static final int serie = 13;

  public static final int status = 14;

  public static final int statusText = 15;

  public static final int title = 16;

  public static final int vm = 17;

  public static final int zeichner = 18;

  public static final int zustand = 19;
}
