/*
 * Waits 500 ms, then asks the fragment's view model to stop the capture session.
 */
package app.autocapture

import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import kotlinx.coroutines.delay

suspend fun delayedUpdate(viewModel: AutoCaptureFragment3) {
    delay(500)
    viewModel.viewModel.stopCaptureSession()
}
