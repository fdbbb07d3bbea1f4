/*
 * Action kinds; AddNewComicFragment passes EDIT with its navigation action.
 */
package org.meldatia.comicboxapp.enumarations;

public enum  Actions {
    SAVE,
    EDIT,
    READY,
    PROFILE,
    LOGOUT
}
