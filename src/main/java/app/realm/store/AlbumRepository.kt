package app.realm.store

import app.data.CameraConfigAccessor
import app.data.DialogConfig
import com.belvelia.norvabex.domain.model.Album
import io.realm.Realm
import io.realm.Sort

/**
 * The albums: one DialogConfig each, keyed by "primaryKey" and numbered by "id" in creation order.
 */
class AlbumRepository(kind: Int) {
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    /** Every album, oldest first. */
    fun items(): List<DialogConfig> =
        realm.where(DialogConfig::class.java).findAll().sort("id", Sort.ASCENDING)

    fun getDialogs(): List<DialogConfig> = items()

    fun getAlbums(): List<DialogConfig> = items()

    fun getAlbumList(): List<DialogConfig> = items()

    fun getAllAlbums(): List<Album> = realm.where(Album::class.java).findAll()

    /** The album with this key, or null when there is none. */
    fun findDialog(key: String): DialogConfig? =
        realm.where(DialogConfig::class.java).equalTo("primaryKey", key).findFirst()

    fun getSetting(key: String): DialogConfig? = findDialog(key)

    /** True when the album with this key holds any of the given image ids. */
    fun hasEntries(ids: List<Long>, token: String): Boolean {
        val album = findDialog(token) ?: return false
        return album.items.any { it != null && (it as Number).toLong() in ids }
    }

    /** Deleted images leave the album with this key: their ids are taken out of its items. */
    fun updateMessages(ids: List<*>, token: String) {
        val album = findDialog(token) ?: return
        val deleted = ids.map { (it as Number).toLong() }
        realm.executeTransaction { album.items.removeAll { it != null && (it as Number).toLong() in deleted } }
    }

    /** The album whose timestamp is ts, or null. */
    fun findAlbumEntry(ts: Long): DialogConfig? =
        realm.where(DialogConfig::class.java).equalTo("timestamp", ts).findFirst()

    /** The FTP upload settings used while none is stored: a new, unsaved record. */
    fun defaultConfig(): CameraConfigAccessor = CameraConfigAccessor()

    fun createDefaultConfig(): CameraConfigAccessor = defaultConfig()
}
