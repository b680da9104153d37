package app.album

import kotlinx.coroutines.delay

class UiThreadDelayCoroutine(
    private val m: AlbumListFragment
) {
    suspend fun run() {
        delay(100L)
        // If the fragment is detached after the 100 ms wait, nothing runs.
        val activity = m.activity
        activity?.runOnUiThread(ActivityUiTask(m, 2))
    }
}
