/*
 * Runs UpdateAlbumListJob for requestId on the Default dispatcher, suspending until it returns.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LaunchUpdateAlbumJob(viewModel: CameraViewModel, requestId: Long) {
    withContext(Dispatchers.Default) {
        UpdateAlbumListJob(viewModel, requestId)
    }
}
