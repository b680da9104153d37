package app.invoice.flow

import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

// Runs the update and emits Unit, showing progress while the flow is collected.
fun InvoiceUpdateActivity.invoiceUpdateFlow(updateBlock: suspend () -> Unit): Flow<Unit> =
    flow {
        // Unit is emitted only after the update returns. If it throws, nothing is emitted but
        // hideProgress still runs.
        updateBlock()
        emit(value = Unit)
    }
        .onStart { showProgress() }
        .onCompletion { hideProgress() }
