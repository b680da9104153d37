/*
 * After a one-second delay, posts FolderListUpdater mode 0 (the error dialog) to the UI thread,
 * skipped when the fragment has no activity.
 */
package app.solribex

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import kotlinx.coroutines.delay

class FolderSelectDelayTask(private val fragment: LanvoToFolderSelectFragment) {
    suspend fun run() {
        delay(1000L)
        val activity = fragment.getActivity()
        if (activity != null) {
            activity.runOnUiThread(FolderListUpdater(fragment, 0))
        }
    }
}
