// Stand-in for Realm's io.realm.RealmList: a to-many field. The list of a managed object stores
// an unmanaged element it is given (insert or update by primary key) and holds the managed one.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /** The Realm of the object owning this list, null while the list is unmanaged. */
    transient Realm realm;

    public RealmList() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean add(E object) {
        return super.add(realm == null ? object : (E) realm.copyToRealmOrUpdate((RealmObject) object));
    }

    /** The elements in ascending natural order of the field; strings compare as text. */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(realm, null, this, fieldName);
    }
}
