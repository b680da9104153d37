/*
 * Start hook for the authorization flow; it emits nothing before authorization begins.
 */
package com.belvelia.lib.subscribe.ui.main

import kotlinx.coroutines.flow.FlowCollector

class NoOpFlowLambda {
    suspend fun invoke(collector: FlowCollector<*>) {}
}
