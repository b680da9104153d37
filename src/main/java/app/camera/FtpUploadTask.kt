/*
 * Starts an automatic FTP upload of one album image as a Runnable, and chooses between two
 * uploader calls by the album's file-size setting. When that setting is on, it packs the album's
 * quality and resize values into a Bundle, reloads the preset by the album's ftpPresetKey through
 * the view model, and calls upload. Otherwise it passes the ftpSetting given to the constructor to
 * uploadNamed with an empty name. Both paths share the view model's uploader, Wi-Fi state, app
 * name, power state and callback.
 */
package app.camera

import android.os.Bundle
import com.belvelia.norvabex.domain.model.temp.AlbumTemp
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

class FtpUploadTask(
    val albumTemp: AlbumTemp,
    val viewModel: CameraViewModel,
    val albumId: Long,
    val imageType: SmartDeviceImageType?,
    val ftpSetting: FtpSettingTemp
) : Runnable {

    override fun run() {
        // Only this branch sends the album's quality and resize values, because uploadNamed takes
        // no Bundle.
        if (albumTemp.isFtpUploadChangeFileSize()) {
            val bundle = Bundle()
            bundle.putInt("CHANGE_QUALITY_VAL", albumTemp.isFtpUploadChangeFileSizeVal())
            bundle.putBoolean("CHANGE_RESIZE", albumTemp.isFtpUploadChangeImageSize())
            bundle.putInt("CHANGE_RESIZE_VAL", albumTemp.isFtpUploadChangeImageSizeVal())
            // A null imageType falls back to STILL_JPEG in both branches.
            val type = imageType ?: SmartDeviceImageType.STILL_JPEG
            // A null LiveData value counts as not connected.
            val bWifiConnect = (viewModel.wifiConnected.value == true)
            val ftpSettingNoPass = viewModel.loadFtpSetting(albumTemp.ftpPresetKey)
            // Nothing is uploaded when the reloaded preset's primary key is empty, and the task
            // then ends without any callback.
            if (ftpSettingNoPass.primaryKey != "") {
                viewModel.ftpUploader.upload(
                    albumId,
                    type,
                    ftpSettingNoPass,
                    false,
                    albumTemp.needsAutoCrop,
                    bundle,
                    bWifiConnect,
                    viewModel.appName,
                    viewModel.externalPowerOn,
                    FtpUploadType.AUTO_SMARTPHONE,
                    0L,
                    viewModel.ftpUploadCallback
                )
            }
        } else {
            val type = imageType ?: SmartDeviceImageType.STILL_JPEG
            if (ftpSetting.primaryKey != "") {
                viewModel.ftpUploader.uploadNamed(
                    albumId,
                    "",
                    type,
                    ftpSetting,
                    false,
                    albumTemp.needsAutoCrop,
                    viewModel.wifiConnected.value == true,
                    viewModel.appName,
                    viewModel.externalPowerOn,
                    FtpUploadType.AUTO_SMARTPHONE,
                    0L,
                    viewModel.ftpUploadCallback
                )
            }
        }
    }
}
