/*
 * Waits three seconds, handles any queued disconnect, then allows auto-connect again.
 */
package app.camera

import kotlinx.coroutines.delay

suspend fun CameraViewModel.delayedReset() {
    delay(3000)
    handleQueuedDisconnect()
    canAutoConnect = true
}
