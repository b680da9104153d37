package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.TrackedItem;

import io.realm.RealmQuery;
import io.realm.T_2;
import io.realm.U_2;

/**
 * owner must be a SuggestListRepository for modes 0 and 1 and an FtpSettingRepository for any
 * other mode, or the cast throws ClassCastException.
 */
public final class IntValueTransaction implements T_2 {
    public final int mode;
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
    public void b(U_2 realm) {
        switch (mode) {
            case 0: {
                FrameSettingAccessor setting = ((SuggestListRepository) owner)
                        .findFrame(key);
                // If no frame is found for key, the write is skipped.
                if (setting != null) setting.setFrameRate(value);
                break;
            }
            case 1: {
                RealmQuery<FrameSettingAccessor> qry = ((SuggestListRepository) owner).realm
                        .r(FrameSettingAccessor.class);
                qry.b("type", key);
                FrameSettingAccessor frame = qry
                        .d();
                // value is passed to m on the item list rather than stored in a field. Nothing
                // happens when no setting matches.
                if (frame != null) frame.getFrameItems()
                        .m(value);
                break;
            }
            default: {
                RealmQuery<TrackedItem> qry = ((FtpSettingRepository) owner).realm
                        .r(TrackedItem.class);
                qry.b("type", key);
                TrackedItem trx = qry
                        .d();
                if (trx != null) trx.setPosition(value);
                break;
            }
        }
    }
}
