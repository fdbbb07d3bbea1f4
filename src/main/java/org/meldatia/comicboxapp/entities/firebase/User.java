/*
 * Plain data object for a user record in the Firebase Realtime Database; its public fields map to
 * the stored keys.
 */
package org.meldatia.comicboxapp.entities.firebase;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {
    public String username;
    public String member_since;
    public int anzahl_comics;
    public int anzahl_comicboxen;
    public String last_backup;

    /**
     * Empty constructor that Firebase needs to build the object from stored data.
     */
    public User() {
    }

    public User(String member_since) {
        this.member_since = member_since;
    }
}
