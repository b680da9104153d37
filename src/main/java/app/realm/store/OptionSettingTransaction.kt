package app.realm.store

import app.data.ProfileSettingsAccessor
import io.realm.Realm

/**
 * Stores the LanvoTo transfer switch on the settings row (its enabled flag). Kind 0 follows the
 * creation of the default row, kind 1 writes the row that was already stored.
 */
class OptionSettingTransaction(val setting: ProfileSettingsAccessor, val enabled: Boolean, val kind: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        setting.isEnabled = enabled
    }
}
