/*
 * Flow block that runs one Alipay authorization for orderInfo and emits the SDK's result map once.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.flow.FlowCollector

class AlipayAuthFlow2(
  private val activity: InvoiceConfirmActivity,
  private val orderInfo: String,
) : suspend (FlowCollector<Map<String, String>>) -> Unit {
  override suspend operator fun invoke(flowCollector: FlowCollector<Map<String, String>>) {
    val authTask = AuthTask(activity)
    // authV2 blocks until the SDK returns, which is why SecondFlowCollector runs this on
    // Dispatchers.IO.
    val authResultMap = authTask.authV2(orderInfo, true)
    flowCollector.emit(authResultMap)
  }
}
