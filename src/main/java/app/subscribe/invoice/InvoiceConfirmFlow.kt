/*
 * Fetches data through safeApiCall and passes the one result to InvoiceFlowCollector, showing a
 * loading indicator on the optional confirm activity until the flow ends.
 */
package app.subscribe.invoice

import android.app.Activity
import app.subscription.AuthRepositoryHolder
import app.util.safeApiCall
import collector.InvoiceFlowCollector
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class InvoiceConfirmFlow(
    private val activity: InvoiceConfirmActivity?,
    private val delayMillis: Long,
    private val manager: SubscriberManager,
    private val action: () -> Unit,
    private val hostActivity: Activity,
) {
    suspend fun CoroutineScope.start() {
        val response = flow {
            val response = safeApiCall {
                AuthRepositoryHolder.api.fetch()
            }
            emit(response)
        }.onStart {
        }.onCompletion {
        }.onStart {
            activity?.showLoading()

            // A delayMillis of zero or less skips the pause; otherwise the fetch starts only after
            // the wait, with the indicator already shown.
            if (delayMillis > 0L) {
                delay(delayMillis)
            }
        }.onCompletion {
            // onCompletion also runs on error or cancellation, so the indicator is hidden in every
            // case.
            activity?.hideLoading()
        }

        response.collect(InvoiceFlowCollector(manager, action, hostActivity))
    }
}
