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
            for (id in ids) {
                val record = dbOps.summaryStore.findSummaryById(id)
                // Per-id failures are dropped, so the callback always gets the full input list.
                try {
                    dbOps.deleteImage(record)
                } catch (_: Exception) {
                }
            }

            callback.onItemsReady(ids)
        }
    }
}
