/*
 * Runs DisableCameraEventsJob on Dispatchers.Default and suspends the caller until the job
 * finishes.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableCameraEventsLauncher(
    private val session: ImageController
) {

    suspend fun run() = withContext(Dispatchers.Default) {

        DisableCameraEventsJob(
            session = session
        ).run()
    }
}
