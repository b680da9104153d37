/*
 * Cancels the session's blocked job first, then runs ConnectionStateTask with true on its
 * disconnectTask. A null cameraSession does nothing. Exceptions are caught and not rethrown.
 */
package app.camera.session

import app.device2.ImageDownloadManager
import app.backend.CameraConnectionManager
import app.backend.ConnectionStateTask

class EnableCameraEventsJob(
    private val session: ImageController
) {
    suspend fun run() {
        val d1 = session.cameraSession
        if (d1 != null) {
            try {
                d1.cancelBlockedJob()
                ConnectionStateTask(d1.disconnectTask, true).call()
                val manager: CameraConnectionManager = d1.cameraSession
            } catch (e: Exception) {
                ImageDownloadManager.LOG.javaClass
            }
        }
    }
}
