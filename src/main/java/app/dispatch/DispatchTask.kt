package app.dispatch

import app.client.PendingJob
import app.errors.ErrorReporter
import app.history.HistoryRefreshTask
import app.screen.FinishAction
import app.state.StateHolder
import app.util.ActivityLaunchUtils

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.belvelia.lib.subscribe.ui.history.HistoryCallback
import com.belvelia.lib.subscribe.ui.history.LoadHistoryBlock

class DispatchTask(
    val kind: Int,
    val payload: Any?,
) : Runnable {

    // Runs the action selected by kind on the payload.
    override fun run() {
        when (kind) {
            9 -> {
                val refreshTask = payload as HistoryRefreshTask
                val listener = refreshTask.listener
                if (listener != null) {
                    val subscribeHistoryActivity = listener.activity
                    val page = subscribeHistoryActivity.page
                    ActivityLaunchUtils.launch(
                        subscribeHistoryActivity,
                        LoadHistoryBlock(subscribeHistoryActivity, page, null),
                        false,
                        HistoryCallback(subscribeHistoryActivity, 0),
                    )
                }
                return
            }

            11 -> {
                try {
                    (payload as Runnable).run()
                } catch (e: Exception) {
                    Log.e(
                        "TransportRuntime." + "Executor", "Background execution failure.", e)
                }
                return
            }

            12 -> {
                (payload as StateHolder).setState(0)
                return
            }

            14 -> {
                (payload as FinishAction).activity.finish()
                return
            }

            15 -> {
                (payload as View).isEnabled = true
                return
            }

            23 -> {
                val editText = payload as EditText
                (editText.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
                return
            }

            24 -> {
                throw RuntimeException(payload as Exception)
            }

            else -> {
                try {
                    PendingJob.execute(payload as PendingJob)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
