// Stand-in for Realm's io.realm.RealmResults: a live, read-only list of the objects a query
// matches (or of a list's elements), worked out again whenever the Realm has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<E> list;
    private final String sortField;
    private List<E> rows;
    private int rowsVersion;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> list, String sortField) {
        this.realm = realm;
        this.query = query;
        this.list = list;
        this.sortField = sortField;
    }

    private List<E> rows() {
        if (rows == null || realm == null || realm.isInTransaction() || rowsVersion != realm.version) {
            rows = query != null ? query.find() : new ArrayList<>(list);
            if (sortField != null) {
                Realm.sort(rows, sortField);
            }
            rowsVersion = realm == null ? 0 : realm.version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** The same results in ascending natural order of the field; strings compare as text. */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(realm, query, list, fieldName);
    }
}
