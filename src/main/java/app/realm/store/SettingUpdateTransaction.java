package app.realm.store;

import app.data.ProfileSettingsAccessor;
import io.realm.Realm;

/**
 * Writes the LanvoTo setting record's visibility flag (the 4K frame-rate menu choice). Mode 2 is
 * used on a record just created, mode 3 on the stored one; both set the same field.
 */
public final class SettingUpdateTransaction implements Realm.Transaction {
    public final ProfileSettingsAccessor target;
    public final boolean visible;
    public final int mode;

    public SettingUpdateTransaction(ProfileSettingsAccessor target, boolean visible, int mode) {
        this.target = target;
        this.visible = visible;
        this.mode = mode;
    }

    @Override
    public void execute(Realm realm) {
        this.target.setVisible(visible);
    }
}
