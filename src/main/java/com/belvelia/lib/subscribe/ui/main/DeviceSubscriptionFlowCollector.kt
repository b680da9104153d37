/*
 * Builds a flow from LoadDeviceSubscriptionBlock and collects it into the view model through
 * ResultCollector(2, viewModel), suspending until the flow ends.
 */
package com.belvelia.lib.subscribe.ui.main

import app.subscribe.factory.ResultCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * デバイスサブスクリプションのFlowを収集するクラス
 *
 * @property activity MainActivity
 * @property deviceId デバイスID
 * @property viewModel 収集結果を受け取るViewModel
 */
class DeviceSubscriptionFlowCollector(
    private val activity: MainActivity,
    private val deviceId: String,
    private val viewModel: MainViewModel,
) {

    /**
     * デバイスサブスクリプションのフローをIOスレッドで実行して収集
     */
    public suspend fun collectFlow() {
        // flowOn moves only the upstream block to Dispatchers.IO. The onStart and onCompletion
        // hooks come after it, so they run in the collector's context, and the failure lambda runs
        // only when a non-null cause ends the flow.
        val flow = flow(LoadDeviceSubscriptionBlock(activity, deviceId, null))
            .flowOn(Dispatchers.IO)
            .onStart { NoOpFlowLambda().invoke(this) }
            .onCompletion { cause -> if (cause != null) NoOpErrorLambda().invoke(this, cause) }
        flow.collect(ResultCollector(2, viewModel))
    }
}
