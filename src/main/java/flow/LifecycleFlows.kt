package flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ResultState
import app.invoice.flow.initialiseStateUpdate
import app.util.dispatchResult
import com.belvelia.lib.subscribe.base.BaseActivity
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Runs block on the screen's lifecycle; its result is not used.
 */
fun BaseActivity<*, *>.launchInLifecycle(block: suspend () -> Any?) {
    lifecycleScope.launch { block() }
}

/**
 * Collects a ResultState flow while the activity is at least minState, handing each state to the
 * callbacks that configure() sets.
 */
fun StateFlow<Any?>.launchAndCollectIn(
    activity: InvoiceUpdateActivity,
    minState: Lifecycle.State,
    configure: (Any?) -> Unit,
) {
    activity.initialiseStateUpdate(minState, this) { state ->
        (state as ResultState).dispatchResult { configure(this) }
    }
}
