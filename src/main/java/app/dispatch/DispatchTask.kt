/*
 * A Runnable that casts its untyped payload according to an integer kind: kind 9 starts loading
 * the activity's current history page within its lifecycle, kind 15 re-enables a View, and any
 * other kind does nothing.
 */
package app.dispatch

import app.ui.LoadMoreController
import app.util.ActivityLaunchUtils

import android.view.View

import com.belvelia.lib.subscribe.ui.history.HistoryLoadCallback
import com.belvelia.lib.subscribe.ui.history.LoadPageCoroutine

class DispatchTask(
    val kind: Int,
    val payload: Any?,
) : Runnable {

    // Runs the action selected by kind on the payload; the library kinds are in LibraryDispatchTask.
    override fun run() {
        when (kind) {
            9 -> {
                // The cast throws if the payload is null or of another type.
                val refreshTask = payload as LoadMoreController
                val listener = refreshTask.historyHolder
                // With no history holder there is no activity, so the task just returns.
                if (listener != null) {
                    val subscribeHistoryActivity = listener.activity
                    // The page is read when run executes, not when the task is built.
                    val page = subscribeHistoryActivity.page
                    ActivityLaunchUtils.launchInLifecycle(
                        subscribeHistoryActivity,
                        LoadPageCoroutine(subscribeHistoryActivity, page, null),
                        false,
                        HistoryLoadCallback(subscribeHistoryActivity, 0),
                    )
                }
                return
            }

            15 -> {
                (payload as View).isEnabled = true
                return
            }
        }
    }
}
