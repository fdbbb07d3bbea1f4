/*
 * Stores, looks up and deletes publishers in the Realm database from RealmManager, through one
 * lazily created shared instance. getOrCreateByName builds on getByName and add, so a name lookup
 * that finds nothing stores a new publisher with a generated id.
 */
package org.meldatia.comicboxapp.realm;

import android.util.Log;

import io.realm.Realm;

import java.util.List;
import java.util.UUID;

import org.meldatia.comicboxapp.entities.Publisher;

public class PublisherRepository {

    private static final String TAG = "PublisherRepository";

    private static PublisherRepository instance = null;

    public static PublisherRepository getInstance() {
        if(instance == null) {
            instance = new PublisherRepository();
        }
        return instance;
    }

    public Publisher detach(Publisher publisher) {
        // Returns an unmanaged copy that can be changed outside a transaction.
        return RealmManager.getRealm().copyFromRealm(publisher);
    }

    public Publisher add(Publisher publisher) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        // A null id gets a random UUID, so the publisher is inserted; an existing id overwrites
        // the stored publisher.
        if (publisher.getId() == null) {
            publisher.setId(UUID.randomUUID().toString());
        }
        Publisher result = realm.copyToRealmOrUpdate(publisher);
        realm.commitTransaction();
        // Returns the managed copy, not the passed object.
        return result == null ? null : result;
    }

    public boolean deleteById(String id) {
        try {
            Realm realm = RealmManager.getRealm();
            realm.beginTransaction();
            Publisher publisher = realm.where(Publisher.class).equalTo("id", id).findFirst();
            if(publisher != null) {
                publisher.deleteFromRealm();
            }
            realm.commitTransaction();
            // Also true when no publisher has the id; false only after a caught exception, which
            // is logged.
            return true;
        }catch(Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return false;
    }

    public Publisher getById(String id) {
        return RealmManager.getRealm().where(Publisher.class).equalTo("id", id).findFirst();
    }

    public Publisher getByName(String name) {
        // Exact match on name; the first match found is returned, and no match gives null.
        return RealmManager.getRealm().where(Publisher.class).equalTo("name", name).findFirst();
    }

    public List<Publisher> getAll() {
        // Live results in no particular order.
        return RealmManager.getRealm().where(Publisher.class).findAll();
    }

    /**
     * Matches on the exact name. chRefId is used only when a new publisher is created, and an
     * existing one keeps its own.
     */
    public Publisher getOrCreateByName(String name, Integer chRefId) {
        Publisher publisher = getByName(name);
        if(publisher == null) {
            // add gives the new publisher a random UUID and returns its managed copy.
            return add(new Publisher(name, chRefId));
        } else {
            return publisher;
        }
    }
}
