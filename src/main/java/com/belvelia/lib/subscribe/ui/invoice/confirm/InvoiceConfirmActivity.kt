/*
 * Screen that shows an Invoice passed in the intent so it can be confirmed. bindView reads the
 * intent extras, fills the binding, and wires the toolbar and two views to InvoiceConfirmCallback
 * instances whose kind picks the action. observeViewModel routes the view model's authResult to
 * kind 2 and its confirmResult to kind 3. The type field set in bindView later decides whether a
 * click on the date view submits.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.base.BaseActivity
import com.belvelia.lib.subscribe.bean.AuthResult
import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.ui.history.HistoryViewModelFactory
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent
import app.album.settings.ActionClickListener
import app.invoice.ui.InvoiceDetailBinding
import app.subscribe.factory.ComponentFactory
import app.util.setDebouncedClickListener

class InvoiceConfirmActivity : BaseActivity<InvoiceDetailBinding, InvoiceConfirmViewModel>(
    HistoryViewModelFactory(
        SubscribeHistoryComponent(),
        1
    )
) {
    companion object {
        const val LOG_INDEX = 0
    }

    /**
     * Read from KEY_TYPE in bindView and defaults to 0; only type 2 lets the date view's kind-6
     * click submit.
     */
    var type: Int = 0

    lateinit var mInvoice: Invoice

    override fun bindView(binding: InvoiceDetailBinding) {
        type = intent.getIntExtra("KEY_TYPE", 0)
        // A missing KEY_INVOICE extra throws, so every caller must put an Invoice in the intent.
        mInvoice = intent.getParcelableExtra<Invoice>("KEY_INVOICE")
            ?: throw IllegalArgumentException("params is not null")
        // Only invoiceType 2 makes the container visible here; for other types it keeps the
        // visibility set by the layout.
        if (mInvoice.invoiceType == 2) {
            binding.container.visibility = View.VISIBLE
        }
        binding.invoice = mInvoice
        binding.bindingText = getString(R.string.invoice_confirm_binding_text_36f)
        binding.invoiceSwitch.toolbar.setNavigationIcon(R.mipmap.ic_launcher)
        binding.invoiceSwitch.toolbar.setNavigationOnClickListener(ActionClickListener(22, this))
        (requireBinding() as InvoiceDetailBinding).amountView.setDebouncedClickListener(
            InvoiceConfirmCallback(this, 4)
        )
        (requireBinding() as InvoiceDetailBinding).dateView.setDebouncedClickListener(
            InvoiceConfirmCallback(this, 6)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_invoice_confirm
    }

    /**
     * Both observers are tied to this activity's lifecycle, so results only arrive while it is
     * active.
     */
    override fun observeViewModel() {
        viewModel.authResult.observe(
            this,
            Observer<AuthResult>(
                InvoiceConfirmCallback(
                    this,
                    2
                )
            )
        )
        viewModel.confirmResult.observe(
            this,
            Observer<AuthResult>(
                InvoiceConfirmCallback(
                    this,
                    3
                )
            )
        )
    }

    /**
     * Created lazily on first access, with ComponentFactory(9) as its factory, so it is ready once
     * the callbacks read it.
     */
    val viewModel: InvoiceConfirmViewModel by viewModels(
        ComponentFactory(
            9
        )
    )
}
