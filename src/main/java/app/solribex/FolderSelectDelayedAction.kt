package app.solribex

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import kotlinx.coroutines.delay

class FolderSelectDelayedAction(
    private val fragment: LanvoToFolderSelectFragment
) {
    /**
     * Waits one second before posting the update; nothing is posted when e() returns null.
     */
    suspend fun execute() {
        delay(1000)

        // Execute on UI thread
        fragment.e()?.runOnUiThread(
            FolderListUpdater(
                fragment,
                2
            )
        )
    }
}
