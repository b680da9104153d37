/*
 * Calls one no-argument marker method on an ItemFlags target inside a Realm transaction.
 */
package app.realm.store;

import app.data.ItemFlags;

import io.realm.Realm;

public final class VoidCallTransaction implements Realm.Transaction {
    public final int mode;
    public final ItemFlags target;

    public VoidCallTransaction(ItemFlags target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void execute(Realm realm) {
        // Modes 0 and 1 call markRead; mode 2 and every other value, negatives included, call
        // markArchived.
        switch (mode) {
            case 0:
                this.target.markRead();
                break;
            case 1:
                this.target.markRead();
                break;
            case 2:
                this.target.markArchived();
                break;
            default:
                this.target.markArchived();
                break;
        }
    }
}
