/*
 * Callback class whose type constant selects one step of the invoice update flow. TYPE_AGREEMENT
 * validates and starts the save; TYPE_SAVE then sets the result's callback to TYPE_COLLECT and its
 * listener to an error handler. TYPE_AUTH does the same for the view model state, sending loaded
 * data to TYPE_LOAD.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import android.text.TextUtils
import android.widget.Toast
import app.binding.Callbacks
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import app.util.ActivityLauncher
import util.launchWithLoading

class InvoiceUpdateHandler(
  private val activity: InvoiceUpdateActivity,
  private val type: Int
) : (Any?) -> Unit {

  companion object {
    const val TYPE_AUTH = 0
    const val TYPE_COLLECT = 1
    const val TYPE_LOAD = 2
    const val TYPE_BACK = 3
    const val TYPE_AGREEMENT = 4
    const val TYPE_SAVE = 5
  }

  override fun invoke(arg: Any?) {
    when (type) {
      TYPE_AUTH -> {
        // arg must be a Callbacks here, or the cast throws ClassCastException.
        val callbacks = arg as Callbacks
        callbacks.listener = InvoiceErrorHandler(activity, 0)
        callbacks.callback = InvoiceUpdateHandler(activity, TYPE_LOAD)
      }
      TYPE_COLLECT -> {
        // Type 0 only shows a toast and closes; other types open InvoiceConfirmActivity with the
        // type and the current invoice.
        if (activity.type == 0) {
          Toast.makeText(activity, null, 0)
            .apply {
              setText(R.string.subs_update_invoice_no_change)
            }
            .show()
          activity.finish()
        } else {
          ActivityLauncher.launch(activity, InvoiceConfirmActivity::class.java,
            arrayOf("KEY_TYPE" to activity.type,
            "KEY_INVOICE" to activity.invoice))
        }
      }
      TYPE_LOAD -> activity.apply {
        // A null result falls back to a new empty Invoice before rebinding.
        invoice = arg as Invoice? ?: Invoice()
        binding.setInvoice(invoice)
      }
      TYPE_BACK -> activity.finish()
      TYPE_AGREEMENT -> {
        // TextUtils.isEmpty treats null and empty alike; a tax number is required only when
        // invoice.type is 2.
        if (TextUtils.isEmpty(activity.invoice.name)) {
          Toast.makeText(activity, null, 0)
            .apply {
              setText(R.string.subs_edit_invoice_title_error)
            }
            .show()
        } else if (activity.invoice.type == 2
          && TextUtils.isEmpty(activity.invoice.taxNumber)
        ) {
          Toast.makeText(activity, null, 0)
            .apply {
              setText(R.string.subs_edit_invoice_tax_number_error)
            }
            .show()
        } else activity.launchWithLoading(
            InvoiceSaveCoroutine(activity),
            true,
            InvoiceUpdateHandler(activity, TYPE_SAVE))
      }
      else -> {
        // Reached by TYPE_SAVE and any unknown type; arg must be a Callbacks.
        val callbacks = arg as Callbacks
        callbacks.listener = InvoiceErrorHandler(activity,
          1)
        callbacks.callback = InvoiceUpdateHandler(activity,
          TYPE_COLLECT)
      }
    }
  }

}
