/*
 * Deletes the record for each given id on the default dispatcher, after scheduling the ids with
 * the listener notifier, and reports only the ids whose deletion did not throw. Unlike
 * DeleteImagesTask, it calls deleteImage instead of deleteImageAndPair and touches no dialog.
 */
package app.camera.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSummariesTask(
    private val host: ImageController,
    private val ids: List<Long>,
    private val callback: ListCallback
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            val repo = host.repository
            repo.listenerNotifier.scheduleAll(ids)

            val dbOps = repo.cleanupManager
            // Sized to the input, e.g. ids [4, 7, 9] with 7 failing yields [4, 9].
            val deleted = ArrayList<Long>(ids.size)
            for (id in ids) {
                val record = dbOps.summaryStore.findSummaryById(id)
                // Per-id failures are skipped, so the callback only gets the ids that were deleted.
                try {
                    dbOps.deleteImage(record)
                    deleted.add(id)
                } catch (_: Exception) {
                }
            }

            callback.onItemsReady(deleted)
        }
    }
}
