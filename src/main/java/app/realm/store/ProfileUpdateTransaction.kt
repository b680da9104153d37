package app.realm.store

import app.data.ProfileSettingsAccessor
import io.realm.Realm
import io.realm.RealmList

/**
 * Stores the LanvoTo file types chosen on the file type screen on the settings row. Kinds 0 and 1
 * write the still-image types (secondary list), kinds 2 and 3 the video types (primary list); the
 * even kind follows the creation of the default row, the odd kind writes the row already stored.
 */
class ProfileUpdateTransaction(val setting: ProfileSettingsAccessor, val types: RealmList<String>, val kind: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        when (kind) {
            0, 1 -> setting.setSecondaryItems(types)
            else -> setting.setPrimaryItems(types)
        }
    }
}
