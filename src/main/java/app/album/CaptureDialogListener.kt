/*
 * Responds to a dialog button on the album list screen using four flags fixed at construction,
 * debounced by the same shared flag and 400 ms sleep as the album click handler. When clearCache
 * or clearAll is set, it stops the camera session, cancels the uploader connection's work and
 * resets the status and error codes before the list refreshes. With auto capture on, it sets the
 * mode to UNKNOWN and then OFF when capture is on, and otherwise stops live view.
 */
package app.album

import android.content.DialogInterface
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CaptureDialogListener(private val fragment: AlbumListFragment, private val clearCache: Boolean, private val clearAll: Boolean, private val autoCaptureOn: Boolean, private val captureOn: Boolean) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button of the dialog does the same thing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            val sleepProcess = SleepDispatchCoroutine(400L, null)
            GlobalScope.launch(Dispatchers.Main, block = sleepProcess)
            if (this.clearCache || this.clearAll) {
                val viewModel = this.fragment.viewModel
                viewModel.cameraManager.stopSession()
                val uploader = viewModel.ftpUploader.connection
                if (uploader != null) {
                    uploader.cancelAll()
                }
                this.fragment.viewModel.onStatusChanged(0)
                this.fragment.viewModel.showErrorCode(0)
            }
            this.fragment.launchRefresh()
            if (this.autoCaptureOn) {
                if (this.captureOn) {
                    val viewModel = this.fragment.viewModel
                    viewModel.autoCaptureMode = CameraAutoCaptureMode.UNKNOWN
                    viewModel.updateAutoCaptureMode(CameraAutoCaptureMode.OFF)
                    return
                }
                this.fragment.viewModel.stopLiveView(true)
            }
        }
    }
}
