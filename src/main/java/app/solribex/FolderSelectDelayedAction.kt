package app.solribex

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import kotlinx.coroutines.delay

class FolderSelectDelayedAction(
    private val fragment: LanvoToFolderSelectFragment
) {
    /**
     * Waits one second before posting the update; nothing is posted once the fragment has no activity.
     */
    suspend fun execute() {
        delay(1000)

        // Execute on UI thread
        fragment.activity?.runOnUiThread(
            FolderListUpdater(
                fragment,
                2
            )
        )
    }
}
