/*
 * Names the kinds of overview: All, Wish, Fav, Search and Box.
 */
package org.meldatia.comicboxapp.enumarations;

public enum OverviewType {
    All,
    Wish,
    Fav,
    Search,
    Box
}
