package app.gallery.ui

/**
 * Completion handler of a cell's video thumbnail job: drops the job from the adapter's table once
 * it ends, whether it finished or was cancelled.
 */
class RemoveJobCallback(private val adapter: GalleryAdapter, private val position: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        synchronized(adapter.loadJobs) {
            adapter.loadJobs.remove(position)
        }
    }
}
