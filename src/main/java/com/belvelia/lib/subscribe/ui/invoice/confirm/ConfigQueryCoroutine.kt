/*
 * Suspending call that looks up the subscription matching sessionId through the shared api.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import app.subscription.AuthRepositoryHolder

class ConfigQueryCoroutine(private val sessionId: String) {
    suspend operator fun invoke() = AuthRepositoryHolder.api.findSubscriptionByAuth(sessionId)
}
