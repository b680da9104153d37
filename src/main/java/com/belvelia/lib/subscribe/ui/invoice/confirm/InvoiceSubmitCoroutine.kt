/*
 * Runs ConfigFetchCoroutine through safeApiCall for the date view's submit.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import app.util.safeApiCall

class InvoiceSubmitCoroutine(
    activity: InvoiceConfirmActivity
) {
    suspend operator fun invoke() =
        safeApiCall(ConfigFetchCoroutine()::invoke)
}
