/*
 * Runs ConnectionStateTask with false on the session's disconnectTask, in the caller's coroutine
 * context. A null cameraSession does nothing. Exceptions are caught and not rethrown.
 */
package app.camera.session

import app.device2.ImageDownloadManager
import app.backend.CameraConnectionManager
import app.backend.ConnectionStateTask

class DisableCameraEventsJob(private val session: ImageController) {
    suspend fun run() {
        val d2 = session.cameraSession
        if (d2 != null) {
            try {
                ConnectionStateTask(d2.disconnectTask, false).call()
                val manager: CameraConnectionManager = d2.cameraSession
            } catch (e: Exception) {
                ImageDownloadManager.LOG.javaClass
            }
        }
    }
}
