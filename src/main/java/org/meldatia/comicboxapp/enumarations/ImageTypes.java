/*
 * Tells cover images apart from profile images.
 */
package org.meldatia.comicboxapp.enumarations;

public enum  ImageTypes {
    COVER,
    PROFILE
}
