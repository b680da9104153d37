/*
 * No-op onStart hook for SecondFlowCollector, so nothing is emitted ahead of the auth result.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.flow.FlowCollector

class SecondFlowStart : suspend (FlowCollector<Map<String, String>>) -> Unit {
  override suspend operator fun invoke(value: FlowCollector<Map<String, String>>) {
    // nothing
  }
}
