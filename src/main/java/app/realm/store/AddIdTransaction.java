/*
 * Appends an id to the items of the first dialog, in the owner's getDialogs order, whose
 * isHidden() returns true; if no dialog qualifies, nothing is written.
 */
package app.realm.store;

import app.data.DialogConfig;

import io.realm.Realm;

import java.util.Iterator;

public final class AddIdTransaction implements Realm.Transaction {
    public final AlbumRepository owner;
    public final long id;

    public AddIdTransaction(AlbumRepository owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(Realm realm) {
        Iterator iterator = owner
                .getDialogs()
                .iterator();
        Object obj;
        // The loop stops either on the first hidden dialog or with obj set to null once the
        // iterator runs out, so the cast afterwards only ever sees a real element or null.
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
        } while (!((DialogConfig) obj).isHidden());
        DialogConfig dialog = (DialogConfig) obj;
        if (dialog != null) {
            dialog.getItems().add(id);
        }
    }
}
