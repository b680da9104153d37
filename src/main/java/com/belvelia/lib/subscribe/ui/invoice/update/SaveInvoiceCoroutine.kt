/*
 * Suspend block that sends one Invoice to the api's saveInvoice and returns the ApiResponse;
 * InvoiceSaveCoroutine wraps it in safeApiCall.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.remote.ApiResponse
import app.subscription.AuthRepositoryHolder

class SaveInvoiceCoroutine(private val invoice: Invoice) : suspend () -> ApiResponse<*> {
  override suspend operator fun invoke(): ApiResponse<*> {
    return AuthRepositoryHolder.api.saveInvoice(invoice)
  }
}
