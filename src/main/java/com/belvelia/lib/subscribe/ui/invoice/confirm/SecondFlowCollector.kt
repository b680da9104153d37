/*
 * Same pipeline as FirstFlowCollector but fed by AlipayAuthFlow2 with no-op start and completion
 * hooks; the auth call runs on IO while parsed results land in viewModel.message.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SecondFlowCollector(
  private val activity: InvoiceConfirmActivity,
  private val orderInfo: String,
  private val viewModel: InvoiceConfirmViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(coroutineScope: CoroutineScope) {
    val flow = flow(AlipayAuthFlow2(activity, orderInfo))
      .flowOn(Dispatchers.IO)
      .onStart(
        SecondFlowStart()
      ).onCompletion(
        SecondFlowCompletion()
      )
    // Type 1, like any nonzero type, selects the message field rather than status.
    flow.collect(LiveDataCollector(viewModel, 1))
  }

}
