/*
 * Error hook for the authorization flow; it ignores the throwable and emits nothing.
 */
package com.belvelia.lib.subscribe.ui.main

import kotlinx.coroutines.flow.FlowCollector

class NoOpErrorLambda {
    suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable) {}
}
