package app.realm.store;

import app.data.DialogConfig;

import io.realm.T_2;
import io.realm.U_2;
import io.realm.l0_2;

public final class AddLongTransaction implements T_2 {
    public final AlbumRepository owner;
    public final String key;
    public final long id;

    public AddLongTransaction(AlbumRepository owner, String key, long id) {
        this.owner = owner;
        this.key = key;
        this.id = id;
    }

    @Override
    public void b(U_2 realm) {
        // Adds id to the items of the dialog found for key. A missing dialog or a null item list
        // is skipped.
        DialogConfig dlg = owner.findDialog(key);
        if (dlg != null) {
            l0_2<Long> items = dlg.getItems();
            if (items != null) {
                items.add(id);
            }
        }
    }
}
