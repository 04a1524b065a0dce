// Stand-in for Realm's io.realm.RealmResults (the native Realm library does not load off-device).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The read-only result of a query: the stored objects that matched, in query order. Unlike
 * Realm's live results it does not change when the store changes later.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
