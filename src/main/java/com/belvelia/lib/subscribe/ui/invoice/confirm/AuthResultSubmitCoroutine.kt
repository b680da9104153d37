package com.belvelia.lib.subscribe.ui.invoice.confirm

import com.belvelia.lib.subscribe.bean.AuthResult
import app.util.safeApiCall

// Queries the subscription api with the auth code of a successful authorization.
class AuthResultSubmitCoroutine(
    activity: InvoiceConfirmActivity,
    private val result: AuthResult
) {
    /**
     * The auth code of the successful result is passed on as the session id.
     */
    suspend operator fun invoke() =
        safeApiCall(ConfigQueryCoroutine(result.authCode)::invoke)
}
