package collector

import android.app.Activity
import android.widget.Toast
import app.binding.ResultState
import app.util.dispatchResult
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.bean.DeviceSubscription
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the device subscription the service returned: a success is checked by
 * SubscriberManager.checkSubscription as an activation and then action runs; a failure is shown.
 */
class InvoiceFlowCollector(
    private val manager: SubscriberManager,
    private val action: () -> Unit,
    private val hostActivity: Activity,
) : FlowCollector<ResultState> {

    override suspend fun emit(value: ResultState) {
        value.dispatchResult {
            onSuccess = { data ->
                manager.checkSubscription(0, data as DeviceSubscription?, onMessage = ::showMessage)
                action()
            }
            onFailure = { _, message -> showMessage(message as String) }
        }
    }

    private fun showMessage(message: String) {
        Toast.makeText(hostActivity, null, Toast.LENGTH_SHORT).apply { setText(message) }.show()
    }
}
