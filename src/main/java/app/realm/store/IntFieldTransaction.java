/*
 * Stores a position for the record whose type is key and marks it completed, creating the record
 * first if it does not exist; mode 0 works on a TrackedItem and any other mode on a ProgressEntry.
 */
package app.realm.store;

import app.data.ProgressEntry;
import app.data.TrackedItem;

import io.realm.Realm;
import io.realm.RealmModel;

public final class IntFieldTransaction implements Realm.Transaction {
    public final int mode;
    public final String key;
    public final int value;

    public IntFieldTransaction(String key, int value, int mode) {
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0: {
                TrackedItem item = findOrCreate(realm, TrackedItem.class, key);
                item.setPosition(value);
                // completed is set to true on every call, even when the record already existed and
                // only its position changes.
                item.setCompleted(true);
                break;
            }
            default: {
                ProgressEntry item = findOrCreate(realm, ProgressEntry.class, key);
                item.setPosition(value);
                item.setCompleted(true);
                break;
            }
        }
    }

    /**
     * Looking the record up before creating it keeps the key unique, because Realm's createObject
     * fails for a primary key that is already stored; a new object gets key as its primary key
     * value.
     */
    private static <T extends RealmModel> T findOrCreate(Realm realm, Class<T> clazz, String key) {
        // Both classes keep their primary key in "type".
        T item = realm.where(clazz).equalTo("type", key).findFirst();
        return item != null ? item : realm.createObject(clazz, key);
    }
}
