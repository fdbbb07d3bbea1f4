/*
 * Stores, looks up and deletes series in the Realm database from RealmManager, through one lazily
 * created shared instance. getOrCreateByName combines getByName and add, so a name lookup either
 * finds a series or stores a new one with a generated id.
 */
package org.meldatia.comicboxapp.realm;

import android.util.Log;

import io.realm.Realm;

import java.util.List;
import java.util.UUID;

import org.meldatia.comicboxapp.entities.Serie;

public class SerieRepository {
    private static final String TAG = "SerieRepository";
    private static SerieRepository instance = null;


    public static SerieRepository getInstance() {
        if(instance == null) {
            instance = new SerieRepository();
        }
        return instance;
    }

    public Serie detach(Serie serie) {
        // Returns an unmanaged copy that can be edited outside a transaction.
        return RealmManager.getRealm().copyFromRealm(serie);
    }

    public Serie add(Serie serie) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        // A null id gets a random UUID, so the series is inserted; a known id overwrites the
        // stored series.
        if(serie.getId() == null) {
            serie.setId(UUID.randomUUID().toString());
        }
        Serie result = realm.copyToRealmOrUpdate(serie);
        realm.commitTransaction();
        // Returns the managed copy, not the passed object.
        return result == null ? null : result;
    }

    public boolean deleteById(String id) {
        try {
            Realm realm = RealmManager.getRealm();
            realm.beginTransaction();
            Serie serie = realm.where(Serie.class).equalTo("id", id).findFirst();
            if(serie != null) {
                serie.deleteFromRealm();
            }
            realm.commitTransaction();
            // Also true when no series has the id; false only after a caught exception, which is
            // logged.
            return true;
        }catch(Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return false;
    }

    public Serie getById(String id) {
        return RealmManager.getRealm().where(Serie.class).equalTo("id", id).findFirst();
    }

    public Serie getByName(String name) {
        return RealmManager.getRealm().where(Serie.class).equalTo("name", name).findFirst();
    }

    /**
     * Matches on the exact name. chRefId is used only when a new series is created; an
     * existing series keeps its own.
     */
    public Serie getOrCreateByName(String name, long chRefId) {
        Serie serie = getByName(name);
        if(serie == null) {
            // add assigns a random UUID, and its managed copy replaces the null lookup result.
            serie = add(new Serie(name, chRefId));
        }
        return serie;
    }

    public List<Serie> getAll() {
        // Live results in no particular order.
        return RealmManager.getRealm().where(Serie.class).findAll();
    }
}
