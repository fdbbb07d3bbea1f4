package org.meldatia.comicboxapp.realm;

import io.realm.Realm;

import java.util.UUID;

import org.meldatia.comicboxapp.entities.User;

/**
 * Shared repository for the local user profile, backed by the Realm from RealmManager.
 */
public class UserRepository {

    private static UserRepository instance = null;

    public static UserRepository getInstance() {
        if(instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    /**
     * The stored user, or null when none has been saved yet.
     */
    public User getUser() {
        return RealmManager.getRealm().where(User.class).findFirst();
    }

    /**
     * A user without an id gets a random UUID. The returned object is the managed copy.
     */
    public User add(User user) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        if (user.getId() == null) {
            user.setId(UUID.randomUUID().toString());
        }
        User result = realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        return result;
    }
}
