/*
 * After a one-second delay, hides the transfer display and reacts to an image search error: a
 * system error queues a camera error dialog if the gallery screen is open, and NO_IMAGE reposts
 * the selected items to ftpStatusLiveData.
 */
package app.camera

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import kotlinx.coroutines.delay

suspend fun CameraViewModel.showFindError(errorCode: FindCameraImageErrorCode) {
    delay(1000)
    hideLanvoToTransferSituation()
    when (errorCode) {
        // Unlike showCameraError, this leaves wifiUploading unchanged and ignores
        // STORE_NOT_AVAILABLE.
        FindCameraImageErrorCode.SYSTEM_ERROR -> {
            // Nothing is queued when LanvoToGalleryFragment is not in the fragment manager.
            if (activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") != null) {
                cameraImageIsUploading = false
                addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR, "LanvoToSettingFragment"))
            }
        }
        FindCameraImageErrorCode.NO_IMAGE -> {
            ftpStatusLiveData.postValue(selectedItems)
        }
        else -> {}
    }
}
