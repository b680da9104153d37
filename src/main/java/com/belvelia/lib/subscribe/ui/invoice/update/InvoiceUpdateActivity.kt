/*
 * Edit screen for one invoice. KEY_TYPE from the intent picks save or bind wording, and the
 * invoice field is the shared state: it is bound to the layout, replaced by the TYPE_LOAD handler,
 * and read when saving or forwarding. Clicks and the view model's state stream are handled by
 * InvoiceUpdateHandler instances selected by a type constant.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import app.album.settings.ActionClickListener
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.base.BaseActivity
import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.ui.history.HistoryViewModelFactory
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent
import app.subscribe.factory.ComponentFactory
import flow.launchAndCollectIn
import flow.launchInLifecycle
import app.ftp.settings.RadioGroupListener
import app.invoice.ui.InvoiceEditBinding
import app.util.setDebouncedClickListener

class InvoiceUpdateActivity : BaseActivity<InvoiceEditBinding, InvoiceUpdateViewModel>(
  HistoryViewModelFactory(
    SubscribeHistoryComponent(),
    2
  )
) {

  companion object {
    const val DEFAULT_TYPE = 0
  }

  /**
   * Mode from the intent, default 0; 1 and 2 enable bind wording, and 0 makes TYPE_COLLECT finish
   * with a toast instead of opening the confirm screen.
   */
  var type = DEFAULT_TYPE
  /**
   * Starts empty and is replaced by TYPE_LOAD, so code must reread activity.invoice rather than
   * keep an earlier reference.
   */
  var invoice: Invoice = Invoice()

  private val viewModel: InvoiceUpdateViewModel by viewModels(factoryProducer = ComponentFactory(10))

  override fun getLayoutId() = R.layout.activity_subscribe_invoice_update

  override fun initViews(view: InvoiceEditBinding) {
    type = intent.getIntExtra("KEY_TYPE", DEFAULT_TYPE)
    view.invoice = invoice
    // The if also sets enabledFlag as a side effect; only types 1 and 2 set it, other types leave
    // it untouched.
    view.bindingText = if (type == 1
      || type == 2
    ) {
      view.enabledFlag = true
      getString(R.string.subs_update_invoice_bind)
    } else getString(R.string.subs_update_invoice_save)
    view.toolbarInclude.toolbar.setNavigationIcon(R.drawable.common_icon_back)
    view.toolbarInclude.toolbar.setNavigationOnClickListener(
      ActionClickListener(
        23,
        this
      )
    )
    binding.radioGroup.setOnCheckedChangeListener(
      RadioGroupListener(
        1,
        this
      )
    )
    // Subtitle click validates and saves through TYPE_AGREEMENT, while the title click below only
    // finishes.
    binding.subtitleView.setDebouncedClickListener(
      InvoiceUpdateHandler(
        this,
        InvoiceUpdateHandler.TYPE_AGREEMENT
      )
    )
    binding.titleView.setDebouncedClickListener(
      InvoiceUpdateHandler(
        this,
        InvoiceUpdateHandler.TYPE_BACK
      )
    )
  }

  override fun loadInvoiceDetail() {
    launchInLifecycle(InvoiceDetailFunction(viewModel))
  }

  override fun observeState() {
    viewModel.state.launchAndCollectIn(
      this,
      Lifecycle.State.STARTED,
      InvoiceUpdateHandler(this, InvoiceUpdateHandler.TYPE_AUTH)
    )
  }

}
