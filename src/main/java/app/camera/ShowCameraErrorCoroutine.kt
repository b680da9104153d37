/*
 * After a one-second delay, hides the transfer display and reacts to a failed image search: a
 * system error, when the gallery screen is open, clears both upload flags and queues a camera
 * error dialog, while no image or an unavailable store reposts the selected items.
 */
package app.camera

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import kotlinx.coroutines.delay

suspend fun CameraViewModel.showCameraError(errorCode: FindCameraImageErrorCode) {
    delay(1000)
    hideLanvoToTransferSituation()

    when (errorCode) {
        FindCameraImageErrorCode.SYSTEM_ERROR -> {
            if (activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") != null) {
                wifiUploading = false
                cameraImageIsUploading = false
                addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR, "LanvoToSettingFragment"))
            }
        }
        FindCameraImageErrorCode.NO_IMAGE, FindCameraImageErrorCode.STORE_NOT_AVAILABLE -> {
            ftpStatusLiveData.postValue(selectedItems)
        }
        else -> {
        }
    }
}
