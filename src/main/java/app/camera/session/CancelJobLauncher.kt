/*
 * Runs CancelJob on the Default dispatcher and suspends the caller until that cancel call returns.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelJobLauncher(
    private val owner: ViewStateHolder
) {
    suspend fun run() = withContext(Dispatchers.Default) {
        CancelJob(owner).run()
    }
}
