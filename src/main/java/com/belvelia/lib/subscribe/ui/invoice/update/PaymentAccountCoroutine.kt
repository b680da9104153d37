/*
 * Suspend block returning the result of loadPaymentAccount on AuthRepositoryHolder's api.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import app.subscription.AuthRepositoryHolder

class PaymentAccountCoroutine : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    return AuthRepositoryHolder.api.loadPaymentAccount()
  }
}
