/*
 * Rows are scanned by reflection each time findFirst, findAll, count or max runs.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory Realm replacement (see Realm): conditions are joined by AND and are read
 * when findFirst or findAll runs.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        conditions.add(new Object[]{Store.field(clazz, fieldName), value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    private List<E> matches() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (E row : realm.all(clazz)) {
            boolean ok = true;
            for (Object[] condition : conditions) {
                if (!Store.Values.same(Store.Values.read(row, (Field) condition[0]), condition[1])) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                found.add(row);
            }
        }
        return found;
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, matches());
        return sortField == null ? results : results.sort(sortField, sortOrder);
    }

    /** Orders what findAll returns by one field. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public long count() {
        return matches().size();
    }

    /** The largest value of a numeric field, or null when nothing matches. */
    public Number max(String fieldName) {
        Field field = Store.field(clazz, fieldName);
        Number max = null;
        for (E row : matches()) {
            Object value = Store.Values.read(row, field);
            if (value instanceof Number && (max == null || Store.Values.compare(value, max) > 0)) {
                max = (Number) value;
            }
        }
        return max;
    }
}
