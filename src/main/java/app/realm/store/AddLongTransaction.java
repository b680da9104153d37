/*
 * Looks up a dialog by key through the owner's findDialog and appends the id to that dialog's
 * items list.
 */
package app.realm.store;

import app.data.DialogConfig;

import io.realm.Realm;
import io.realm.RealmList;

public final class AddLongTransaction implements Realm.Transaction {
    public final AlbumRepository owner;
    public final String key;
    public final long id;

    public AddLongTransaction(AlbumRepository owner, String key, long id) {
        this.owner = owner;
        this.key = key;
        this.id = id;
    }

    @Override
    public void execute(Realm realm) {
        DialogConfig dlg = owner.findDialog(key);
        // A missing dialog or a null items list ends the transaction without a write; an id
        // already present is appended again, because add does not check for duplicates.
        if (dlg != null) {
            RealmList<Long> items = dlg.getItems();
            if (items != null) {
                items.add(id);
            }
        }
    }
}
