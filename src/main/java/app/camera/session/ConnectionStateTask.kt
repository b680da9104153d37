/*
 * Sends one request for the current camera session on the default dispatcher. It sends a
 * keep-alive when the session is initialized (set only on ConnectImageTask's Wi-Fi path);
 * otherwise it sends an event registration with the flag true. Without a session nothing happens,
 * and an exception from either submit is swallowed.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backend.KeepAliveTask
import app.backend.ConnectionStateTask as SetEventsRequest

class ConnectionStateTask(
    private val host: ImageController
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            // cameraSession is read once, so a concurrent replacement does not change which
            // manager gets this request.
            host.cameraSession?.let { session ->
                if (session.initialized) {
                    try {
                        session.imageDetailRepository.submit(
                            KeepAliveTask(session.keepAliveDriver)
                        ).let { session.sessionHolder.session }
                    } catch (_: Exception) {
                        // ignore keep-alive failure
                    }
                } else {
                    try {
                        session.imageDetailRepository.submit(
                            SetEventsRequest(session.disconnectTask, true)
                        ).let { session.sessionHolder.session }
                    } catch (_: Exception) {
                        // ignore registration failure
                    }
                }
            }
        }
    }
}
