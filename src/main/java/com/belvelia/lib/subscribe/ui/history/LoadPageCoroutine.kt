package com.belvelia.lib.subscribe.ui.history

import app.subscription.AuthRepositoryHolder
import app.util.safeApiCall

/**
 * Requests one page of the subscription history (five cycles a page).
 */
class LoadPageCoroutine(
    private val activity: SubscribeHistoryActivity,
    private val page: Int,
    private val unused: Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        safeApiCall { AuthRepositoryHolder.api.getSubscriptionHistory(5, page) }
}
