/*
 * Swaps two entries of a RealmList in place.
 */
package app.realm.store;

import app.data.NameAccessor;

import io.realm.Realm;
import io.realm.RealmList;

public final class SwapItemsTransaction implements Realm.Transaction {
    public final RealmList<NameAccessor> list;
    public final int from;
    public final int to;

    public SwapItemsTransaction(RealmList<NameAccessor> list, int from, int to) {
        this.list = list;
        this.from = from;
        this.to = to;
    }

    @Override
    public void execute(Realm realm) {
        // The entry at from is held aside before its slot is overwritten; for example, [A, B, C]
        // with from 0 and to 2 becomes [C, B, A], and equal indices leave the list unchanged.
        NameAccessor item = list.get(from);
        list.set(from, list.get(to));
        list.set(to, item);
    }
}
