package app.settings

import app.backend.JobFlagPair
import app.backend.LanvoToUploader

/**
 * The coroutine library's job-removal callback that the minifier had merged into ScreenUpdater
 * (its kinds above 4). It belongs to the library internals, which stay out of the build (see README).
 */
class LibraryScreenUpdater(val kind: Int, val target: Any, val context: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 to 4 lands here, so an unknown kind is treated as a job
        // removal.
        val job = context as JobFlagPair
        val handler = target as LanvoToUploader
        val cause = p1 as Throwable?
        return handler.removeJob(job, cause)
    }
}
