/*
 * Cancels the session's blocked job, then runs KeepAliveTask on its keepAliveDriver in the
 * caller's context. With no cameraSession nothing runs. Exceptions are caught and dropped.
 */
package app.camera.session

import app.device2.ImageDownloadManager
import app.backend.CameraConnectionManager
import app.backend.KeepAliveTask

class RefreshCameraJob(
    private val session: ImageController
) {
    suspend fun run() {
        val d1 = session.cameraSession
        if (d1 != null) {
            try {
                d1.cancelBlockedJob()
                KeepAliveTask(d1.keepAliveDriver).call()
                val manager: CameraConnectionManager = d1.cameraSession
            } catch (e: Exception) {
                ImageDownloadManager.LOG.javaClass
            }
        }
    }
}
