package app.realm.store;

import app.data.ProgressEntry;
import app.data.TrackedItem;

import io.realm.Realm;

/**
 * Mode 0 sets position on a TrackedItem. Any other mode writes value straight into the
 * ProgressEntry row. Both then set completed to true.
 */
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
                // The result of m is used without a null check.
                TrackedItem item = realm.createObject(TrackedItem.class, key);
                item.setPosition(value);
                item.setCompleted(true);
                break;
            }
            default: {
                ProgressEntry item = realm.createObject(ProgressEntry.class, key);
                item.setPosition(value);
                item.setCompleted(true);
                break;
            }
        }
    }
}
