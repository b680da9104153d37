/*
 * Wraps AlipayAuthFlow in a flow, runs that producer on IO, and collects the results into
 * viewModel.status through a type-0 LiveDataCollector.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FirstFlowCollector(
  val activity: InvoiceConfirmActivity,
  val orderInfo: String,
  val viewModel: InvoiceConfirmViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(coroutineScope: CoroutineScope) {
    // flowOn moves only the upstream producer, so the onStart and onCompletion hooks and collect
    // run in the caller's context.
    val flow = flow(AlipayAuthFlow(activity, orderInfo))
      .flowOn(Dispatchers.IO)
      .onStart(
        EmptyAuthFlow()
      ).onCompletion(
        FirstFlowCompletion()
      )
    flow.collect(LiveDataCollector(viewModel, 0))
  }

}
