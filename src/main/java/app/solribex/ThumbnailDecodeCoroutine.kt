/*
 * Runs ThumbnailFetchJob on Dispatchers.Default through withContext, so the fetch setup leaves the
 * caller's thread and run suspends until the job returns.
 */
package app.solribex

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.LanvoToImageSummary

class ThumbnailDecodeCoroutine(
    private val holder: PhotoViewHolder,
    private val adapter: SummaryAdapter,
    private val item: LanvoToImageSummary
) {
    suspend fun run() {
        val dispatcher: CoroutineDispatcher = Dispatchers.Default
        val job = ThumbnailFetchJob(holder, adapter, item)
        withContext(dispatcher) {
            job.run()
        }
    }
}
