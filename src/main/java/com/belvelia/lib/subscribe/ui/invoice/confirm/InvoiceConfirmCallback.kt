/*
 * One callback type whose kind selects a step of invoice confirmation: click handlers (4, 6),
 * observers of the two auth results (2, 3), and Callbacks setups (0, 5). Each setup attaches an
 * ErrorToastCallback and forwards the success string to kind 1 or 7. A kind-6 click with type 2
 * submits InvoiceSubmitCoroutine under the kind-0 setup, and kind 1 passes its string to
 * FirstFlowCollector. A successful authResult submits AuthResultSubmitCoroutine under the kind-5
 * setup, and its string reaches SecondFlowCollector through kind 7, the else branch.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import callback.SubscribeResultHandler
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.bean.AuthResult
import com.belvelia.lib.subscribe.ui.main.MainActivity
import kotlinx.coroutines.launch
import app.binding.Callbacks
import util.launchWithLoading

class InvoiceConfirmCallback(
    private val activity: InvoiceConfirmActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            val callbacks = p1 as Callbacks
            callbacks.listener = ErrorToastCallback(activity, 0)
            callbacks.callback = InvoiceConfirmCallback(activity, 1)
            Unit
        }
        1 -> {
            val it = p1 as String?
            if (it != null) {
                val viewModel = activity.viewModel
                // Runs in viewModelScope, so the collection is cancelled together with the view
                // model.
                viewModel.viewModelScope.launch {
                    FirstFlowCollector(activity, it, viewModel)(this)
                }
            }
            Unit
        }
        2 -> {
            val result = p1 as AuthResult
            // authResult is checked with isSuccess(true) and confirmResult below with
            // isSuccess(false); on failure the result's message is formatted into the toast text.
            if (!result.isSuccess(true)) {
                val string = activity.getString(R.string.invoice_confirm_message_333, result.message)
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(string)
                toast.show()
            } else {
                activity.launchWithLoading(
                    AuthResultSubmitCoroutine(activity, result)::invoke,
                    true,
                    InvoiceConfirmCallback(activity, 5)
                )
            }
            Unit
        }
        3 -> {
            val result = p1 as AuthResult
            if (!result.isSuccess(false)) {
                val string = activity.getString(R.string.invoice_confirm_message_334, result.message)
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(string)
                toast.show()
            } else {
                // A successful confirmation hands off to SubscriberManager, with a
                // SubscribeResultHandler receiving the outcome.
                SubscriberManager.instance.showInvoiceConfirm(
                    activity = activity,
                    callback = SubscribeResultHandler(15, activity)
                )
            }
            Unit
        }
        4 -> {
            // The cast only checks the clicked view; the click opens MainActivity and finishes
            // this screen.
            p1 as TextView
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
            Unit
        }
        5 -> {
            val callbacks = p1 as Callbacks
            callbacks.listener = ErrorToastCallback(activity, 1)
            callbacks.callback = InvoiceConfirmCallback(activity, 7)
            Unit
        }
        6 -> {
            p1 as TextView
            // Any type other than 2, including the default 0, only shows a toast and submits
            // nothing.
            if (activity.type != 2) {
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(R.string.invoice_confirm_toast_363)
                toast.show()
            } else {
                activity.launchWithLoading(
                    InvoiceSubmitCoroutine(activity)::invoke,
                    true,
                    InvoiceConfirmCallback(activity, 0)
                )
            }
            Unit
        }
        else -> {
            val it = p1 as String?
            if (it != null) {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    SecondFlowCollector(activity, it, viewModel)(this)
                }
            }
            Unit
        }
    }
}
