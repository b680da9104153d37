package app.invoice.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Collects the state flow every time the activity reaches the given lifecycle state.
fun <T> InvoiceUpdateActivity.initialiseStateUpdate(state: Lifecycle.State, flow: StateFlow<T>, block: (T) -> Unit) {
    lifecycleScope.launch {
        // Collection is cancelled below the given state and restarted on return. StateFlow then
        // replays its current value, so the block sees the latest state again.
        repeatOnLifecycle(state = state) {
            flow.collect { block(it) }
        }
    }
}
