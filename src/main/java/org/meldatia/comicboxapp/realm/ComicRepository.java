/*
 * Stores, looks up and deletes comics in the Realm database obtained from RealmManager, through
 * one lazily created shared instance. Adding a comic also links it into its series' comic list
 * and, if it has one, its Meldatia's list. setMeldatia moves a comic between Meldatia objects and
 * updates both the comic and the lists. Reads return live Realm objects or results, while detach
 * gives an unmanaged copy. getAll walks series rather than comics, so its order comes from series
 * names and then issue numbers.
 */
package org.meldatia.comicboxapp.realm;

import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Serie;

public class ComicRepository {

    private static final String TAG = "ComicRepsoitory";

    private static ComicRepository instance = null;

    public static ComicRepository getInstance() {
        if(instance == null) {
            instance = new ComicRepository();
        }
        return instance;
    }

    public Comic detach(Comic comic) {
        // copyFromRealm yields a standalone copy that can be changed outside a transaction without
        // touching the stored comic.
        return RealmManager.getRealm().copyFromRealm(comic);
    }

    public Comic add(Comic comic) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        // A null id gets a random UUID, so the comic is inserted as new; an existing id makes
        // copyToRealmOrUpdate overwrite the stored comic with that id.
        if (comic.getId() == null) {
            comic.setId(UUID.randomUUID().toString());
        }
        realm.copyToRealmOrUpdate(comic);
        realm.commitTransaction();

        if (comic != null) {
            // A null issue number becomes "0" on the passed object before it is linked into the
            // lists.
            comic.setHeftnummer(comic.getHeftnummer() == null ? "0" : comic.getHeftnummer());
            realm.beginTransaction();
            // The comic must have a series here, otherwise getSerie() returns null and this line
            // throws.
            comic.getSerie().getComics().add(comic);
            if (comic.getMeldatia() != null) {
                comic.getMeldatia().getComics().add(comic);
            }
            realm.commitTransaction();
        }
        // Returns the object that was passed in, not the managed copy made by copyToRealmOrUpdate.
        return comic == null ? null : comic;
    }

    public boolean deleteById(String id) {
        try {
            Realm realm = RealmManager.getRealm();
            realm.beginTransaction();
            Comic comic = realm.where(Comic.class).equalTo("id", id).findFirst();
            if(comic != null) {
                comic.deleteFromRealm();
            }
            realm.commitTransaction();
            // Also returns true when no comic has that id; false comes only after an exception,
            // whose message is logged.
            return true;
        }catch(Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return false;
    }

    public Comic getById(String id) {
        return RealmManager.getRealm().where(Comic.class).equalTo("id", id).findFirst();
    }

    public Comic getByName(String name) {
        return RealmManager.getRealm().where(Comic.class).equalTo("name", name).findFirst();
    }

    /**
     * Returns live query results on the flag field, not copies; the two methods below work the
     * same way on their own flags.
     */
    public List<Comic> getFavorites() {
        return RealmManager.getRealm().where(Comic.class).equalTo("isFavorite", true).findAll();
    }

    public List<Comic> getCustomized() {
        return RealmManager.getRealm().where(Comic.class).equalTo("isEditedManuelly", true).findAll();
    }

    public List<Comic> getWishes() {
        return RealmManager.getRealm().where(Comic.class).equalTo("isWish", true).findAll();
    }

    public List<Comic> getAll() {
        Realm realm = RealmManager.getRealm();
        List<Comic> result = new ArrayList<>();
        // Series are ordered by name and each series' comics by issue number, and only comics in
        // some series' list are returned. Issue numbers are strings, so "10" sorts before "9".
        List<Serie> series = realm.where(Serie.class).findAll().sort("name");
        for(Serie tmpSerie: series) {
            List<Comic> comics = tmpSerie.getComics().sort("heftnummer");
            result.addAll(comics);
        }
        return result;
    }

    public void setAsFavorite(String id) {
        Realm realm = RealmManager.getRealm();
        // An unknown id is ignored, and this method only ever sets the flag, never clears it.
        Comic comic = getById(id);
        if(comic != null) {
            realm.beginTransaction();
            comic.setIsFavorite(true);
            realm.commitTransaction();
        }
    }

    /**
     * Does nothing when either argument is null. Moving a comic into a box also clears its wish
     * flag. It leaves the box it was in, and removing it from the target box first keeps it from
     * being listed there twice.
     */
    public void setMeldatia(String comicId, Meldatia meldatia) {
        Realm realm = RealmManager.getRealm();
        Comic comic = getById(comicId);
        if(comic != null && meldatia != null) {
            realm.beginTransaction();
            if (comic.getMeldatia() != null)
                comic.getMeldatia().getComics().remove(comic);
            comic.setMeldatia(null);
            comic.setWish(false);
            meldatia.getComics().remove(comic);
            realm.commitTransaction();

            realm.beginTransaction();
            comic.setMeldatia(meldatia);
            realm.commitTransaction();

            realm.beginTransaction();
            meldatia.getComics().add(comic);
            realm.commitTransaction();

        }
    }
}
