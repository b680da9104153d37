package com.belvelia.lib.subscribe.ui.main

import com.alipay.sdk.app.AuthTask

import kotlinx.coroutines.flow.FlowCollector

// Runs the Alipay authorization for the given order info and emits the raw result map
class AuthFlowLambda(private val activity: MainActivity, private val authInfo: String) {
    /**
     * authV2 blocks until the user finishes, so the caller runs it on IO.
     */
    suspend fun invoke(collector: FlowCollector<Map<String, String>>) {
        collector.emit(AuthTask(activity).authV2(authInfo, true))
    }
}
