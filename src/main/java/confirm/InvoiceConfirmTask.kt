package confirm

import android.app.Activity
import app.subscribe.invoice.InvoiceConfirmFlow
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import kotlinx.coroutines.coroutineScope
import support.ConfirmCallback

/**
 * Fetches and checks the device subscription (InvoiceConfirmFlow), showing progress on the confirm
 * screen when there is one, and tells callback when done.
 */
class InvoiceConfirmTask(
    private val confirmActivity: InvoiceConfirmActivity?,
    private val delayMillis: Long,
    private val manager: SubscriberManager,
    private val callback: ConfirmCallback?,
    private val activity: Activity?,
) {
    suspend fun run() {
        val host = activity ?: confirmActivity ?: return
        val flow = InvoiceConfirmFlow(confirmActivity, delayMillis, manager, { callback?.onConfirmed() }, host)
        coroutineScope { with(flow) { start() } }
    }
}
