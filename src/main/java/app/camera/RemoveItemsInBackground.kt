/*
 * Runs RemoveItemsById on Dispatchers.Default, suspending the caller until every listed id has
 * been processed.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoveItemsInBackground(
    list: List<Long>,
    it: CameraViewModel
) {
    withContext(Dispatchers.Default) {
        RemoveItemsById(list, it)
    }
}
