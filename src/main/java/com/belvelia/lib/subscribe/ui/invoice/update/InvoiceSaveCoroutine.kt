/*
 * Suspend block that passes the activity's invoice, read at call time, to safeApiCall with
 * SaveInvoiceCoroutine.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import app.util.safeApiCall

class InvoiceSaveCoroutine(private val activity: InvoiceUpdateActivity
) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    return safeApiCall(SaveInvoiceCoroutine(activity.invoice))
  }
}
