package org.meldatia.comicboxapp.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Holds the one Realm the repositories share. The first incrementCount opens it and the
 * decrementCount that brings the count back to 0 closes it; while none is open getRealm returns
 * null.
 */
public class RealmManager {

    private static final String REALM_FILE_NAME = "Meldatia.realm";

    private static RealmConfiguration realmConfig;
    private static Realm realm;
    private static int count = 0;

    /**
     * Realm.init must have run before, since the file lies in the files dir of its context.
     */
    public static void initializeRealmConfig() {
        realmConfig = new RealmConfiguration.Builder().name(REALM_FILE_NAME).build();
    }

    public static void incrementCount() {
        if (count == 0) {
            realm = Realm.getInstance(realmConfig);
        }
        count++;
    }

    public static void decrementCount() {
        count--;
        if (count <= 0) {
            closeRealm();
        }
    }

    public static Realm getRealm() {
        return realm;
    }

    /**
     * Closes the Realm whatever the count, e.g. before a restore replaces its file.
     */
    public static void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        count = 0;
    }

    /**
     * Opens the Realm file again, e.g. after a restore replaced it.
     */
    public static void resetRealm(Context context) {
        closeRealm();
        Realm.init(context);
        initializeRealmConfig();
        incrementCount();
    }
}
