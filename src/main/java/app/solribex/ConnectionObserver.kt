package app.solribex

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.camera.ErrorDialogParams
import app.camera.ObserveDialogWhileResumed
import app.camera.resumedInfo
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import kotlinx.coroutines.launch

// Observer for connection fragment - handles camera connection state changes
class ConnectionObserver(private val fragment: ConnectionFragment) : Observer<Boolean> {

    override fun onChanged(isConnected: Boolean) {
        // Only handle connection state changes, ignore duplicate notifications
        if (fragment.isConnected == isConnected) return

        // The state is stored before it is handled, so a repeated value stops at the guard above.
        fragment.isConnected = isConnected

        if (isConnected) {
            // Camera connected - handle pair status and connection type
            handleCameraConnected()
        } else {
            // Camera disconnected - cleanup connection and show error dialog
            handleCameraDisconnected()
        }
    }

    // Handle camera connection
    private fun handleCameraConnected() {
        // Check if device is properly paired
        if (!fragment.dialogViewModel.isSamePair()) {
            // A mismatched pair queues the album-change dialog. The connection-type checks below
            // are skipped.
            fragment.dialogViewModel.checkLanvoToModel()
            fragment.dialogViewModel.addPendingRequest(
                ErrorDialogParams(LanvoToErrorDialog.Content.CHANGE_CAMERA_TO_ALBUM, "albumList")
            )
            return
        }

        // Check connection type and react accordingly
        when {
            // WiFi to USB connection
            fragment.dialogViewModel.let {
                it.tertiaryConnectType == ConnectType.WIFI && it.connectType == ConnectType.USB
            } -> {
                val router = fragment.router
                val activity = router.activity
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed. Connect-type pairs other than these two do nothing.
                activity.lifecycleScope.launch {
                    resumedInfo(this, router, activity)
                }
            }

            // USB to WiFi connection
            fragment.dialogViewModel.let {
                it.tertiaryConnectType == ConnectType.USB && it.connectType == ConnectType.WIFI
            } -> {
                val router = fragment.router
                val activity = router.activity
                activity.lifecycleScope.launch {
                    ObserveDialogWhileResumed(this, activity, router)
                }
            }
        }
    }

    // Handle camera disconnection - cleanup and show error
    private fun handleCameraDisconnected() {
        val connection = fragment.viewModel.cameraInfo
        // Only a started attempt is cancelled and reported. Otherwise a disconnect shows no
        // dialog.
        if (connection.started) {
            // Cancel connection and cleanup
            connection.cancel()
            // Clearing the flag keeps a later disconnect from cancelling again or showing a second
            // dialog.
            connection.started = false
            fragment.closeCustomTab()
            fragment.showDisconnectDialog()
        }
    }
}
