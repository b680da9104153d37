package app.repository

import app.data.DialogConfig
import app.realm.store.AlbumRepository
import io.realm.Realm

/**
 * Stamps the album stored under [id] with [timestamp] (its last-update time, by which
 * AlbumRepository.findAlbumEntry finds it again). An unknown id changes nothing.
 */
class AlbumTimestampTask(
    private val repo: AlbumRepository,
    private val id: String,
    private val timestamp: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val album: DialogConfig = repo.findDialog(id) ?: return
        album.timestamp = timestamp
    }
}
