/*
 * Suspending call that fetches all subscriptions from the shared api.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import app.subscription.AuthRepositoryHolder

class ConfigFetchCoroutine {
    suspend operator fun invoke() = AuthRepositoryHolder.api.findAllSubscriptions()
}
