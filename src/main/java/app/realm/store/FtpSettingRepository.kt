package app.realm.store

import app.data.FtpSettings
import app.data.TrackedItem
import io.realm.Realm
import io.realm.Sort

/**
 * The FTP presets: one FtpSettings each, keyed by "primaryKey" and numbered by "id" in creation
 * order.
 */
class FtpSettingRepository(kind: Int) {
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    /** Every preset, oldest first. */
    fun findAll(): List<FtpSettings> =
        realm.where(FtpSettings::class.java).findAll().sort("id", Sort.ASCENDING)

    fun getAll(): List<FtpSettings> = findAll()

    fun getPresets(): List<FtpSettings> = findAll()

    fun loadAll(): List<FtpSettings> = findAll()

    fun loadPresets(): List<FtpSettings> = findAll()

    fun presets(): List<FtpSettings> = findAll()

    /** The preset with this key, or null when there is none. */
    operator fun get(key: String): FtpSettings? =
        realm.where(FtpSettings::class.java).equalTo("primaryKey", key).findFirst()

    /** The gallery filter's category rows (one TrackedItem per category, positioned by order). */
    fun getTrackedItems(): ArrayList<TrackedItem> =
        ArrayList(realm.where(TrackedItem::class.java).findAll())
}
