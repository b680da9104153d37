package app.realm.store;

import app.data.NameAccessor;

import io.realm.T_2;
import io.realm.U_2;
import io.realm.l0_2;

public final class SwapItemsTransaction implements T_2 {
    public final l0_2<NameAccessor> list;
    public final int from;
    public final int to;

    public SwapItemsTransaction(l0_2<NameAccessor> list, int from, int to) {
        this.list = list;
        this.from = from;
        this.to = to;
    }

    @Override
    public void b(U_2 realm) {
        // item keeps the from element before that slot is overwritten. When from equals to, the
        // list is unchanged.
        NameAccessor item = list.get(from);
        list.set(from, list.get(to));
        list.set(to, item);
    }
}
