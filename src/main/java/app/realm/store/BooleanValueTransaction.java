/*
 * Sets one boolean on a record found by key, and mode decides both which kind of record and how
 * owner is read: mode 0 marks a TrackedItem completed, and any other mode sets frameEnabled on a
 * frame setting.
 */
package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.TrackedItem;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class BooleanValueTransaction implements Realm.Transaction {
    public final int mode;
    /**
     * Must be an FtpSettingRepository for mode 0 and a SuggestListRepository for every other mode,
     * or the cast in execute throws ClassCastException.
     */
    public final Object owner;
    public final String key;
    public final boolean enabled;

    public BooleanValueTransaction(
            Object owner,
            int mode,
            String key,
            boolean enabled
    ) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0:
                // The query runs on the repository's own realm field rather than on the realm
                // argument and matches the record whose type equals key; when nothing matches,
                // nothing is written.
                RealmQuery<TrackedItem> qry = ((FtpSettingRepository) owner).realm
                        .where(TrackedItem.class);
                qry.equalTo("type", key);
                TrackedItem frame = qry
                        .findFirst();
                if (frame != null) frame.setCompleted(enabled);
                break;
            default:
                FrameSettingAccessor frameSetting = ((SuggestListRepository) owner)
                        .findFrame(key);
                if (frameSetting != null) frameSetting.setFrameEnabled(enabled);
                break;
        }
    }
}
