/*
 * Runs RefreshSavedList on Dispatchers.Default so the cameraManager fetch stays off the caller's
 * thread.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RefreshSavedListInBackground(it: CameraViewModel) {
    withContext(Dispatchers.Default) {
        RefreshSavedList(it)
    }
}
