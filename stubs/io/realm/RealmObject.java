// Stand-in for Realm's io.realm.RealmObject: base of the stored classes, whose non-static,
// non-transient fields are what gets stored.
package io.realm;

public abstract class RealmObject {

    /** The Realm holding this object, null while it is unmanaged. */
    transient Realm realm;

    /** Removes the object from its Realm, from every list holding it and from every link to it. */
    public final void deleteFromRealm() {
        realm.delete(this);
    }
}
