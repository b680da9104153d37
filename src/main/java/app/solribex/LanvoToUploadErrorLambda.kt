/*
 * Turns an upload error code into an error dialog request queued on the settings view model, and
 * the code decides which dialog content is used.
 */
package app.solribex

import app.camera.ErrorDialogParams
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUploadErrorCode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body run when an upload error is reported; it never suspends.
class LanvoToUploadErrorLambda(
    private val owner: com.google.android.gms.internal.measurement.m0_2,
    private val errorCode: LanvoToUploadErrorCode?,
    private val controller: LanvoToController
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val fragment = controller.fragment
        // A null code is treated like the general upload failures and queues the could-not-upload
        // dialog.
        when (errorCode) {
            LanvoToUploadErrorCode.CONNECTION_TIMEOUT,
            LanvoToUploadErrorCode.DIFFERENT_FOLDER,
            LanvoToUploadErrorCode.FRAME_IO_ERROR,
            LanvoToUploadErrorCode.STORAGE_ERROR,
            null -> fragment.settingsViewModel.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.COULD_NOT_UPLOAD))

            LanvoToUploadErrorCode.CAMERA_ERROR_DURING_TRANSFER -> {
                // The camera error dialog is queued only when the router has no gallery page; with
                // a gallery page present, nothing is queued.
                if (!fragment.router.hasFragment("LanvoToGalleryFragment")) {
                    fragment.settingsViewModel.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR_DURING_DIALOG))
                }
            }

            // The remaining codes show no dialog.
            else -> Unit
        }
        return Unit
    }
}
