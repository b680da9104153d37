/*
 * Error callback for the invoice update screen. It casts its arguments to an Int code and a String
 * message and shows the message as a short toast. When built with type 0, it also replaces the
 * activity's invoice with a new empty Invoice and rebinds it.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import android.widget.Toast

import com.belvelia.lib.subscribe.bean.Invoice

class InvoiceErrorHandler(
    private val activity: InvoiceUpdateActivity,
    private val type: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // Each cast throws ClassCastException if the caller passes another type.
        p1 as Int
        p2 as String
        when (type) {
            0 -> {
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(p2)
                toast.show()
                // Fall back to an empty invoice so the form can still be filled in
                activity.invoice = Invoice()
                activity.binding().invoice = activity.invoice
            }
            else -> {
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(p2)
                toast.show()
            }

        }
    }
}
