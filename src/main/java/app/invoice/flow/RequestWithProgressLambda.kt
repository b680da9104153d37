package app.invoice.flow

import androidx.lifecycle.lifecycleScope
import com.belvelia.lib.subscribe.base.BaseActivity
import kotlinx.coroutines.launch

// Runs the request and hands each result to the collector, showing progress while it runs if asked to.
fun <T> BaseActivity<*, *>.requestWithProgress(
    requestBlock: suspend () -> T,
    withProgress: Boolean,
    resultCollectorFn: (T) -> Unit,
) {
    lifecycleScope.launch {
        // onCompletion also runs on failure or cancellation, so hideProgress always follows
        // showProgress, even when requestBlock throws.
        requestFlow(
            requestBlock,
            { if (withProgress) showProgress() },
            { if (withProgress) hideProgress() },
        ).collect { resultCollectorFn(it) }
    }
}
