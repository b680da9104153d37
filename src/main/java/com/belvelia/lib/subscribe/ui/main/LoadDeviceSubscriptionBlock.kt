package com.belvelia.lib.subscribe.ui.main

import app.subscription.AuthRepositoryHolder
import app.util.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the service's answer for this device's subscription (the device is named by the request
 * header, deviceId is the one MainActivity shows).
 */
class LoadDeviceSubscriptionBlock(
    private val activity: MainActivity,
    private val deviceId: String,
    private val unused: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(safeApiCall { AuthRepositoryHolder.api.fetch() })
    }
}
