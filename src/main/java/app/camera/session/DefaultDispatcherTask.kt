package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the camera image job for the given controller on the default dispatcher.
suspend fun DefaultDispatcherTask(imageController: ImageController, imageNumData: Int) {
    // Suspends the caller until the job finishes on the shared default pool.
    withContext(Dispatchers.Default) {
        LoadCameraImageJob(imageController, imageNumData)
    }
}
