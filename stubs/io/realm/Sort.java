// Stand-in for Realm's io.realm.Sort: the sort order the app asks for.
package io.realm;

public enum Sort {
    ASCENDING
}
