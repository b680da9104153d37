/*
 * Suspends the caller while LoadAlbumsCoroutine runs on the Default dispatcher.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DefaultDispatchJob(viewModel: CameraViewModel) {
    withContext(Dispatchers.Default) { LoadAlbumsCoroutine(viewModel) }
}
