/*
 * Moves EnableCameraEventsJob onto Dispatchers.Default and suspends until it completes.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableCameraEventsLauncher(
    private val session: ImageController
) {

    suspend fun run() = withContext(Dispatchers.Default) {

        EnableCameraEventsJob(session).run()
    }
}
