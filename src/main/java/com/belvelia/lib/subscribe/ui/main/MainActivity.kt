/*
 * Main subscription screen. It uses the subscribe main layout, shows an optional message passed in
 * the launching intent, wires five labels to MainClickHandler actions, and observes the view
 * model's authResult. Two labels start the same order info request, and isSubscribed records which
 * one was tapped, for MainClickHandler action 2 to read.
 */
package com.belvelia.lib.subscribe.ui.main

import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.base.BaseActivity
import com.belvelia.lib.subscribe.ui.history.HistoryViewModelFactory
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent

import app.invoice.ui.InvoiceSummaryBinding

import app.subscribe.factory.ComponentFactory

import app.util.setDebouncedClickListener

class MainActivity :
    BaseActivity<InvoiceSummaryBinding, MainViewModel>(HistoryViewModelFactory(SubscribeHistoryComponent(), 3)) {

    // Decides whether the invoice screen may be opened after the order info request
    var isSubscribed = false

    companion object {
        const val NONE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_main
    }

    override fun showIntentMessage() {
        // When there is no KEY_MSG extra this is null and no toast is shown.
        val errMsg: String? = intent.getStringExtra("KEY_MSG")
        errMsg?.let {
            val toast = Toast.makeText(this, null, Toast.LENGTH_SHORT)
            toast.setText(it)
            toast.show()
        }
    }

    /**
     * Created lazily on first access. MainClickHandler action 1 reads it to run the auth flow and
     * post to authResult.
     */
    val viewModel: MainViewModel by viewModels(factoryProducer = ComponentFactory(11))

    override fun observeViewModel() {
        // Each posted AuthResult goes to MainClickHandler action 7, which either shows the failure
        // or uploads the auth code.
        viewModel.authResult.observe(
            this,
            Observer(MainClickHandler(this, 7))
        )
    }

    /**
     * Not calling super consumes the back press, so the system back button does not close this
     * screen.
     */
    override fun onBackPressed() {
    }

    override fun bindViews(view: InvoiceSummaryBinding) {
        // labelOne opens the license agreement, labelThree the help page, labelFour the privacy
        // clause, and labelTwo and labelFive request order info.
        binding().labelOne.setDebouncedClickListener(MainClickHandler(this, 4))
        binding().labelTwo.setDebouncedClickListener(MainClickHandler(this, 0))
        binding().labelThree.setDebouncedClickListener(MainClickHandler(this, 6))
        binding().labelFour.setDebouncedClickListener(MainClickHandler(this, 5))
        binding().labelFive.setDebouncedClickListener(MainClickHandler(this, 3))
    }
}
