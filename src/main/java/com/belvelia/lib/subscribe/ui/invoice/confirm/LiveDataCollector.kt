/*
 * Flow collector that parses each auth result map with AuthResultParser and writes it to the view
 * model: type 0 sets status, any other type sets message.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.flow.FlowCollector
import app.util.AuthResultParser

class LiveDataCollector(
  private val viewModel: InvoiceConfirmViewModel,
  private val type: Int,
) : FlowCollector<Map<String, String>> {
  override suspend fun emit(value: Map<String, String>) {
    when (type) {
      0 -> {
        viewModel.status.value = AuthResultParser.parseResult(value)
      }
      else -> {
        viewModel.message.value = AuthResultParser.parseResult(value)
      }
    }
  }
}
