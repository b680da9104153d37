/*
 * A fixed copy of the matches; unlike Realm's results it is not updated when the store later
 * changes.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory Realm replacement (see Realm): the objects a query found, in store order
 * unless sorted.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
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

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        if (!sorted.isEmpty()) {
            Field field = Store.field(sorted.get(0).getClass(), fieldName);
            sorted.sort((a, b) -> {
                int c = Store.Values.compare(Store.Values.read(a, field), Store.Values.read(b, field));
                return sortOrder == Sort.DESCENDING ? -c : c;
            });
        }
        return new RealmResults<>(realm, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfInTransaction();
        for (E row : rows) {
            realm.store.delete(row);
        }
        boolean any = !rows.isEmpty();
        rows.clear();
        return any;
    }
}
