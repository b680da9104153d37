package app.album

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode
import app.listener.AutoCaptureListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The auto-capture half of CameraFtpClient (the FTP half is in CameraFtpClient.kt): the album
 * list's answer to AutoCaptureModeTask. It casts client to AlbumListFragment, so it joins
 * CameraFtpClient.kt (the class then implements AutoCaptureListener) when the album list comes
 * into the build; until then it stays out.
 */
class CameraFtpClient : AutoCaptureListener {
    var client: Any? = null
    var autoCaptureEnabled = false
    var connectionReady = false

    override fun onAutoCaptureModeChanged(mode: CameraAutoCaptureMode) {
        // The flags are copied when the task is created, so later changes don't affect it.
        // GlobalScope ties the task to no lifecycle.
        val fragment = client as AlbumListFragment
        val enabled = autoCaptureEnabled
        val ready = connectionReady
        GlobalScope.launch {
            fragment.autoCaptureConfirmCoroutine(mode, enabled, ready)
        }
    }

    override fun onAutoCaptureModeError(errorCode: ChangeAutoCaptureModeErrorCode) {
        val fragment = client as AlbumListFragment
        GlobalScope.launch {
            fragment.postDelayUpdate()
        }
    }
}
