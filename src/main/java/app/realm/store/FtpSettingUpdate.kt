package app.realm.store

import app.data.CameraConfigAccessor
import io.realm.Realm
import java.util.UUID

/**
 * The FTP upload settings row (CameraConfigAccessor) that a write goes to: config itself when it is
 * stored, else (AlbumRepository's unsaved default, used while none is stored) a new row with its values.
 */
internal fun storedConfig(realm: Realm, config: CameraConfigAccessor): CameraConfigAccessor {
    if (config.isManaged) return config
    val row = realm.createObject(CameraConfigAccessor::class.java, UUID.randomUUID().toString())
    row.isoIndex = config.isoIndex
    row.apertureIndex = config.apertureIndex
    row.frameCount = config.frameCount
    row.isAutoMode = config.isAutoMode
    row.isRecording = config.isRecording
    row.isConnected = config.isConnected
    row.serialNumber = config.serialNumber
    return row
}

/** A switch of the upload screen: kinds 0 and 4 the autoMode flag, 2 and 3 the connected flag (voice), the others (1, 5) the recording flag (resize). */
class FtpSettingUpdate(val config: CameraConfigAccessor, val fieldIndex: Int, val isIncludeRawImage: Boolean) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val row = storedConfig(realm, config)
        when (fieldIndex) {
            0, 4 -> row.isAutoMode = isIncludeRawImage
            2, 3 -> row.isConnected = isIncludeRawImage
            else -> row.isRecording = isIncludeRawImage
        }
    }
}

/**
 * A number of the upload settings: kinds 0-3 frameCount (the preset position, FtpUploadViewModel.saveQuality and
 * FtpPresetStore.saveIndex), 4-5 apertureIndex (size limit); the JPEG quality (isoIndex) is FtpPresetStore.setQuality's.
 */
class FtpSizeUpdate(val config: CameraConfigAccessor, val value: Int, val fieldIndex: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val row = storedConfig(realm, config)
        when (fieldIndex) {
            0, 1, 2, 3 -> row.frameCount = value
            else -> row.apertureIndex = value
        }
    }
}

/** The chosen FTP preset's name (serialNumber), kinds 0 and 1. */
class FtpPresetUpdate(val config: CameraConfigAccessor, val value: String, val fieldIndex: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        storedConfig(realm, config).serialNumber = value
    }
}
