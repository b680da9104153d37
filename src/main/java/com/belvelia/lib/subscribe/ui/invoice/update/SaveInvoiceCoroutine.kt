package com.belvelia.lib.subscribe.ui.invoice.update

import com.belvelia.lib.subscribe.bean.Invoice
import subscription.repository

class SaveInvoiceCoroutine(private val invoice: Invoice) : suspend () -> Any? {
  /**
   * Saves the reference captured at construction.
   */
  override suspend operator fun invoke(): Any? {
    return repository.saveInvoice(invoice)
  }
}
