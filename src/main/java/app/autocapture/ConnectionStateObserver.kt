/*
 * Reacts to the settings fragment's connection LiveData by mode. Mode 0 shows system bars on true,
 * posts router dialog 8 on false and ignores null. Any other mode shows a camera communication
 * error on true only.
 */
package app.autocapture

import androidx.lifecycle.Observer
import app.camera.DialogRunnable
import app.camera.TopStateResetter
import app.device2.ErrorEvent
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode

class ConnectionStateObserver(
    val fragment: CameraSettingFragment,
    val mode: Int
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        when (mode) {
            0 -> if (value != null) {
                if (value) {
                    fragment.router.showSystemBars()
                } else {
                    // runOnUiThread runs the task at once when already on the UI thread.
                    fragment.router.activity.runOnUiThread(DialogRunnable(fragment.router, 8))
                }
            }

            else -> if (value == true) {
                fragment.viewModel.value.showConnectError(
                    ErrorEvent(ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    TopStateResetter(fragment.viewModel.value, 0)
                )
            }
        }
    }
}
