/*
 * Runs delayedReset on the Default dispatcher, suspending the caller until it finishes.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraViewModel.delayedResetLauncher() {
    withContext(Dispatchers.Default) {
        delayedReset()
    }
}
