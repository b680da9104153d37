/*
 * Removes, on the default dispatcher, the image ids that cleanupManager.collectExpiredImageIds
 * returns for a descending query and a 30-day retention, then hands that whole list to the
 * callback. Removal goes through ImageCleanup one id at a time. A failure for one id is skipped,
 * so the callback receives every collected id whether or not its removal succeeded.
 */
package app.camera.session

import app.images.ImageCleanup
import app.wrapper.MultiCallback
import com.belvelia.sage.backend.data.entities.common.SortOrder
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backend.ImageCountQuery

class PruneImagesTask(
    private val host: ImageController,
    private val callback: MultiCallback
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            val imageRepo = host.repository
            // Passed to collectExpiredImageIds as the retention in days.
            val retentionDays = 30

            val startTime = System.currentTimeMillis()

            val queryCondition = SmartDeviceImageConditions(SortOrder.DESC)
            val summaryStore = imageRepo.summaryStore.dao
            val cursor = ImageCountQuery.of(queryCondition)
            val expiredIds = imageRepo.cleanupManager.collectExpiredImageIds(cursor, retentionDays)

            val fetchEndTime = System.currentTimeMillis()

            // A thrown exception stops neither the loop nor the callback.
            expiredIds.forEach { id ->
                try {
                    ImageCleanup.remove(id)
                } catch (e: Exception) {
                    // ignore per-item failures
                }
            }

            if (expiredIds.size > 0) {
                val deleteEndTime = System.currentTimeMillis()
            }

            val completeEndTime = System.currentTimeMillis()

            // Called with the collected list even when it is empty.
            callback.onItemsReady(expiredIds)
        }
    }
}
