package app.album

/**
 * Work the album list posts to the UI thread after a background step. Kind 1 (DelayedRestartTask, nothing
 * to stop) runs the LanvoTo check as the stop dialog's OK does. Kind 2 follows an album
 * update: the sync animation starts, or the LanvoTo message check runs in its place.
 */
class ActivityUiTask(private val fragment: AlbumListFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.launchRefresh()
            2 -> fragment.startSyncAnimation()
            else -> fragment.checkLanvoToMessage()
        }
    }
}
