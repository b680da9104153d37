/*
 * Error handler that shows the second argument as a short toast; that argument must be a String,
 * and the code argument is not read.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import android.widget.Toast

class ErrorToastCallback(
    private val activity: InvoiceConfirmActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override operator fun invoke(code: Any?, errorMsg: Any?) {
        errorMsg as String
        val toast = Toast.makeText(
            activity,
            null, Toast.LENGTH_SHORT
        )
        toast.setText(errorMsg)
        toast.show()
    }
}
