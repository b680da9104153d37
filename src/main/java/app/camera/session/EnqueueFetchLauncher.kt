/*
 * Runs EnqueueFetchJob on Dispatchers.Default and suspends until it completes.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnqueueFetchLauncher(
    private val session: ImageController
) {

    suspend fun run() = withContext(Dispatchers.Default) {
        EnqueueFetchJob(session).run()
    }
}
