/*
 * Applies one int to a record found by key, and mode decides both what the int means and the
 * owner's type. Mode 0 sets a frame setting's frameRate, mode 1 removes one of its frame items,
 * and any other mode sets a TrackedItem's position.
 */
package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.TrackedItem;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class IntValueTransaction implements Realm.Transaction {
    public final int mode;
    /**
     * Must be a SuggestListRepository for modes 0 and 1 and an FtpSettingRepository for every
     * other mode, or execute throws ClassCastException.
     */
    public final Object owner;
    public final String key;
    public final int value;

    public IntValueTransaction(Object owner, String key, int value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0: {
                FrameSettingAccessor setting = ((SuggestListRepository) owner)
                        .findFrame(key);
                if (setting != null) setting.setFrameRate(value);
                break;
            }
            case 1: {
                RealmQuery<FrameSettingAccessor> qry = ((SuggestListRepository) owner).realm
                        .where(FrameSettingAccessor.class);
                qry.equalTo("type", key);
                FrameSettingAccessor frame = qry
                        .findFirst();
                // With an int argument, remove resolves to removal by index, so value is a
                // position in the list; for example, 0 drops the first item, and an index outside
                // the list throws IndexOutOfBoundsException.
                if (frame != null) frame.getFrameItems()
                        .remove(value);
                break;
            }
            default: {
                RealmQuery<TrackedItem> qry = ((FtpSettingRepository) owner).realm
                        .where(TrackedItem.class);
                qry.equalTo("type", key);
                TrackedItem trx = qry
                        .findFirst();
                if (trx != null) trx.setPosition(value);
                break;
            }
        }
    }
}
