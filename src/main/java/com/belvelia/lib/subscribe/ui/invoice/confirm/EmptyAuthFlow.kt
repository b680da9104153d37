/*
 * Flow body that completes without emitting, so anything collecting it receives no value.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import kotlinx.coroutines.flow.FlowCollector

class EmptyAuthFlow : suspend (FlowCollector<Map<String, String>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Map<String, String>>) {
        // emits nothing
    }
}
