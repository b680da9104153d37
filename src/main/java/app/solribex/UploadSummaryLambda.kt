/*
 * Suspends while uploader.removeAfterDelay runs for this summary's id, so call it from a
 * coroutine.
 */
package app.solribex

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary

class UploadSummaryLambda(
    private val uploader: LanvoToUploadViewModel,
    private val summary: LanvoToUploadSummary
) {
    suspend operator fun invoke() {
        uploader.removeAfterDelay(summary.id)
    }
}
