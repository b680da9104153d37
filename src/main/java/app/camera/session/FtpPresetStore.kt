/*
 * Reads and writes the camera config row held in the album repository's realm, and looks up preset
 * positions in the FTP setting repository. Each read or write first looks for a stored
 * CameraConfigAccessor row. If there is none, it uses the repository's default config.
 */
package app.camera.session

import app.data.CameraConfigAccessor
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.FtpSizeUpdate
import app.realm.store.storedConfig

class FtpPresetStore(
    val presetHolder: AlbumRepository,
    private val presetRepository: FtpSettingRepository,
) {

    fun indexOfPreset(ftpPresetKey: String): Int {
        val names = presetRepository.findAll()
        val index = names.indexOfFirst { it.displayName == ftpPresetKey }
        // Both a missing name and an empty settings list give position 0, so callers always get a
        // usable index.
        return if (index < 0) 0 else index
    }

    fun currentPresetName(): String {
        val configRealm = presetHolder.realm.where(CameraConfigAccessor::class.java).findFirst()
        // If the row has a null serial number, the code also falls through to the default config.
        configRealm?.serialNumber?.let { return it }
        val configLive = presetHolder.defaultConfig()
        return configLive.serialNumber
    }

    fun saveIndex(index: Int) {
        val realm = presetHolder.realm
        val configRealm = realm.where(CameraConfigAccessor::class.java).findFirst()
        // With no stored row, the transaction is built on the default config. The update uses a
        // different constant in each branch.
        if (configRealm == null) {
            val configLive = presetHolder.defaultConfig()
            realm.executeTransaction(FtpSizeUpdate(configLive, index, 2))
        } else {
            realm.executeTransaction(FtpSizeUpdate(configRealm, index, 3))
        }
    }

    /** The upload's JPEG quality (the upload screen's quality slider and start value): the row's isoIndex, which FtpUploadViewModel reads into username. */
    fun setQuality(quality: Int) {
        val realm = presetHolder.realm
        val config = realm.where(CameraConfigAccessor::class.java).findFirst() ?: presetHolder.defaultConfig()
        // The write runs inside a transaction and goes through storedConfig with that
        // transaction's realm.
        realm.executeTransaction { storedConfig(it, config).isoIndex = quality }
    }
}
