/*
 * Stores, looks up and deletes Meldatia objects in the Realm database from RealmManager, through
 * one lazily created shared instance. getAll returns them sorted by name, and
 * getMeldatiaListFlexible wraps that same list in MeldatiaItem objects for a FlexibleAdapter list.
 */
package org.meldatia.comicboxapp.realm;

import android.util.Log;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.meldatia.comicboxapp.adapter.MeldatiaItem;
import org.meldatia.comicboxapp.entities.Meldatia;

public class MeldatiaRepository {

    private static final String TAG = "MeldatiaRepsoitory";
    private static MeldatiaRepository instance = null;

    public static MeldatiaRepository getInstance() {
        if(instance == null) {
            instance = new MeldatiaRepository();
        }
        return instance;
    }

    public Meldatia detach(Meldatia meldatia) {
        // Returns an unmanaged copy that can be edited outside a transaction.
        return RealmManager.getRealm().copyFromRealm(meldatia);
    }

    public Meldatia add(Meldatia meldatia) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        // A missing id gets a random UUID, so the object is inserted; a known id overwrites the
        // stored one.
        if (meldatia.getId() == null) {
            meldatia.setId(UUID.randomUUID().toString());
        }
        Meldatia result = realm.copyToRealmOrUpdate(meldatia);
        realm.commitTransaction();
        // Returns the managed copy from copyToRealmOrUpdate, not the passed object.
        return result != null ? result : null;
    }

    public boolean deleteById(String id) {
        try {
            Realm realm = RealmManager.getRealm();
            realm.beginTransaction();
            Meldatia meldatia = realm.where(Meldatia.class).equalTo("id", id).findFirst();
            if(meldatia != null) {
                meldatia.deleteFromRealm();
            }
            realm.commitTransaction();
            // Also true when nothing matches the id; false only when an exception was caught and
            // logged.
            return true;
        }catch(Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return false;
    }

    public Meldatia getById(String id) {
        return RealmManager.getRealm().where(Meldatia.class).equalTo("id", id).findFirst();
    }

    public Meldatia getByName(String name) {
        return RealmManager.getRealm().where(Meldatia.class).equalTo("name", name).findFirst();
    }

    public List<AbstractFlexibleItem> getMeldatiaListFlexible() {
        List<AbstractFlexibleItem> meldatiaItems = new ArrayList<>();
        // One item per stored Meldatia, in the name order produced by getAll.
        for(Meldatia meldatia : getAll()) {
            meldatiaItems.add(new MeldatiaItem(meldatia));
        }
        return meldatiaItems;
    }

    public List<Meldatia> getAll() {
        Realm realm = RealmManager.getRealm();
        // When RealmManager has no Realm, incrementCount is called and getRealm is asked once more
        // before the query runs.
        if(realm == null) {
            RealmManager.incrementCount();
            realm = RealmManager.getRealm();
        }
        return realm.where(Meldatia.class).findAllSorted("name", Sort.ASCENDING);
    }
}
