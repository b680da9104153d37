/*
 * Hands the uploader and connection settings to ConnectJobWork, runs it on the Default dispatcher,
 * and suspends the caller until it finishes.
 */
package app.camera.session

import app.device2.ConnectionConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectJob(
    private val connector: FtpUploader,
    private val settings: ConnectionConfig,
) {
    suspend fun run() = withContext(Dispatchers.Default) {
        ConnectJobWork(connector, settings).run()
    }
}
