/*
 * Handles callbacks from the upload list screen by tag. Tag 0 takes an object handle and queues a
 * confirmation dialog for cancelling that one upload. Any other tag pushes the fragment's current
 * progress items to its list adapter. The result is always Unit.
 */
package app.solribex

import app.camera.CameraConnectViewModel
import app.camera.ErrorDialogParams
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

class LanvoToActionCallback(
    private val tag: Int,
    private val fragment: LanvoToFragment
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (tag) {
            0 -> {
                // The value must be a Long here, or the cast throws.
                val objectHandle = value as Long
                with(fragment) {
                    (errorViewModel.value as CameraConnectViewModel).addPendingRequest(
                        ErrorDialogParams(
                            LanvoToErrorDialog.Content.CONFIRM_CANCEL_ONE_UPLOAD,
                            null,
                            getString(R.string.ftppush_cancel_upload_title),
                            listener = CameraSettingSwitchMap(this, objectHandle, 1)
                        )
                    )
                }
            }
            else -> {
                val isNewListItem = value as Boolean
                with(fragment) {
                    // Nothing happens while progressAdapter is still null, which is the case
                    // before the fragment has created its view.
                    progressAdapter?.also {
                        // The values are copied while holding a lock on the map itself. Any code
                        // that locks the same map cannot change it while the snapshot is taken.
                        synchronized(getUploadViewModel().c2cState.progressItems) {
                            it.submitList(
                                getUploadViewModel().c2cState.progressItems.values.toList()
                            )
                        }
                    }
                }
            }
        }

        return Unit
    }
}
