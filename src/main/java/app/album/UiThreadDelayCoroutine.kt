/*
 * Waits 100 ms, then posts ActivityUiTask to the fragment's activity UI thread.
 */
package app.album

import kotlinx.coroutines.delay

class UiThreadDelayCoroutine(
    private val fragment: AlbumListFragment
) {
    suspend fun run() {
        delay(100L)
        // If the fragment has no activity by then, activity is null and nothing runs.
        val activity = fragment.activity
        activity?.runOnUiThread(ActivityUiTask(fragment, 2))
    }
}
