/*
 * No-op completion hook for SecondFlowCollector; a failure cause passed here still propagates to
 * collect.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.flow.FlowCollector

class SecondFlowCompletion : suspend (FlowCollector<Map<String, String>>, Throwable?) -> Unit {
  override suspend operator fun invoke(
    value: FlowCollector<Map<String, String>>,
    cause: Throwable?,
  ) {
    // nothing
  }
}
