/*
 * Writes text as the target's title inside a Realm transaction.
 */
package app.realm.store;

import app.data.ItemFlags;

import io.realm.Realm;

public final class StringSetterTransaction implements Realm.Transaction {
    public final int mode;
    public final ItemFlags target;
    public final String text;

    public StringSetterTransaction(ItemFlags target, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public void execute(Realm realm) {
        // Both branches call setTitle with the same text, so mode has no effect on the result.
        switch (mode) {
            case 0:
                this.target.setTitle(this.text);
                break;
            default:
                this.target.setTitle(this.text);
                break;
        }
    }
}
