/*
 * Runs one of two follow-ups for a received camera image, and the constructor's argument order
 * picks which. Kind 0 stores the image id in the live-view repository's Realm and then launches
 * AlbumLaunchCoroutine on the main dispatcher. Kind 1 passes the image to the FTP uploader as an
 * automatic camera upload, using settings read from the view model when run executes. Both paths
 * do nothing for WAV images.
 */
package app.camera

import app.realm.store.AddIdTransaction
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// kind 0 stores the image id; kind 1 starts an automatic FTP upload.
class ImageResultRunnable : Runnable {
    private val kind: Int
    private val fragment: CameraConnectViewModel
    private val idAndName: Pair<Long, String>
    private val imageType: SmartDeviceImageType

    constructor(
        fragment: CameraConnectViewModel,
        idAndName: Pair<*, *>?,
        imageType: SmartDeviceImageType
    ) {
        this.kind = 1
        this.fragment = fragment
        // The pair must not be null, because a null pair fails this cast at once. Its elements are
        // not checked here, so a non-Long first or a non-String second only fails when run reads
        // it.
        this.idAndName = idAndName as Pair<Long, String>
        this.imageType = imageType
    }

    constructor(
        imageType: SmartDeviceImageType,
        fragment: CameraConnectViewModel,
        idAndName: Pair<*, *>?
    ) {
        // The (type, fragment, pair) order gives kind 0, and the (fragment, pair, type) order
        // above gives kind 1.
        this.kind = 0
        this.fragment = fragment
        this.idAndName = idAndName as Pair<Long, String>
        this.imageType = imageType
    }

    override fun run() {
        when (kind) {
            0 -> {
                val id = idAndName
                if (imageType != SmartDeviceImageType.WAV) {
                    val fragment = fragment
                    val realmStore = fragment.liveViewRepository
                    val id2 = id.first
                    // executeTransaction runs on this thread and returns after the write, so the
                    // id is stored before the album coroutine below is launched.
                    realmStore.realm.executeTransaction(AddIdTransaction(realmStore, id2))
                    val longValue = id.first
                    GlobalScope.launch(Dispatchers.Main, block = AlbumLaunchCoroutine(fragment, longValue))
                }
            }
            else -> {
                val idAndName = idAndName
                val id = idAndName.first
                val name = idAndName.second
                val fragment = fragment
                // An empty primary key on the FTP setting or a WAV image ends kind 1 before any
                // upload setting is read.
                if (fragment.ftpSettingTemp.primaryKey == "") return
                if (imageType == SmartDeviceImageType.WAV) return
                val ftpSetting = fragment.ftpSettingTemp
                fragment.ftpUploader.uploadNamed(
                    id,
                    name,
                    imageType,
                    ftpSetting,
                    true,
                    fragment.albumTemp.needsAutoCrop,
                    fragment.autoUploadLiveData.value == true,
                    fragment.appName,
                    fragment.externalPowerOn,
                    FtpUploadType.AUTO_CAMERA,
                    fragment.lastUpdateTimeMs,
                    fragment.ftpUploadCallback
                )
            }
        }
    }
}
