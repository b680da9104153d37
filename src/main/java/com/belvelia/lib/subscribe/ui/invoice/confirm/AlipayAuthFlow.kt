/*
 * Flow body that runs an AuthTask authorization with the given auth info on the activity, then
 * emits the returned result map to the collector once.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.flow.FlowCollector

class AlipayAuthFlow(
    private val activity: InvoiceConfirmActivity,
    private val authInfo: String
) : suspend (FlowCollector<Map<String, String>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Map<String, String>>) {
        val authTask = AuthTask(activity)
        val authResponse = authTask.authV2(authInfo, true)
        collector.emit(authResponse)
    }
}
