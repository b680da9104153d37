/*
 * Suspend block returning whatever receiver.loadInvoice() returns, launched by
 * InvoiceUpdateActivity.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

class InvoiceDetailFunction(private val receiver: InvoiceUpdateViewModel
) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    return receiver.loadInvoice()
  }
}
