package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector of this flow returns at once without receiving a value.
 */
class EmptyAuthFlow {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // emits nothing
    }
}
