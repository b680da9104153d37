package util

import app.binding.ResultState
import app.invoice.flow.requestWithProgress
import app.util.dispatchResult
import com.belvelia.lib.subscribe.base.BaseActivity

/**
 * Runs a request on the screen's lifecycle (with a progress dialog when asked) and hands its
 * ResultState to the callbacks that configure() sets: onSuccess with the data, onError with code and
 * message.
 */
fun BaseActivity<*, *>.launchWithLoading(
    request: suspend () -> Any?,
    showLoading: Boolean,
    configure: (Any?) -> Unit,
) {
    requestWithProgress(request, showLoading) { result ->
        (result as ResultState).dispatchResult { configure(this) }
    }
}
