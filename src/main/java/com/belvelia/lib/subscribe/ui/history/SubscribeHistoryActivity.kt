/*
 * Screen that lists subscription history in a swipe-to-refresh RecyclerView. bindView wires the
 * toolbar, the adapter and its child-click callback, the pull-to-refresh listener and the
 * load-more controller. refresh goes back to page 1, marks load-more as having no data, and
 * requests that page through safeApiCall with 5 and the page number. The result goes to a
 * HistoryLoadCallback.
 */
package com.belvelia.lib.subscribe.ui.history

import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.subscription.AuthRepositoryHolder
import app.autocapture.RealmTransaction
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.base.BaseActivity
import app.invoice.ui.InvoiceListBinding
import app.util.ActivityLaunchUtils
import app.util.safeApiCall

class SubscribeHistoryActivity :
    BaseActivity<InvoiceListBinding, SubscribeHistoryViewModel>(HistoryViewModelFactory(SubscribeHistoryComponent(), 0)) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val viewModel by viewModels<SubscribeHistoryViewModel> { HistoryViewModelFactory(SubscribeHistoryComponent(), 0) }

    /**
     * Current page number; refresh sets it back to 1.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_history
    }

    override fun bindView(binding: InvoiceListBinding) {
        binding.also {
            it.viewModel = viewModel
            it.bindingText = this.getString(R.string.subscribe_history)
            it.invoiceSwitch.toolbar.apply {
                setNavigationIcon(R.drawable.nav_back_icon)
                setNavigationOnClickListener { finish() }
            }
            // The layout manager is assigned before the adapter because the adapter inspects it in
            // onAttachedToRecyclerView.
            requireBinding().recyclerView.apply {
                layoutManager = LinearLayoutManager(this@SubscribeHistoryActivity, LinearLayoutManager.VERTICAL, false)
                adapter = this@SubscribeHistoryActivity.adapter
            }
            adapter.apply {
                // onCreateViewHolder reads childClickViewIds and callback once per holder, so both
                // must be set before the first rows are created.
                childClickViewIds.add(R.id.tvToInvoice)
                callback = RealmTransaction(1, this, this@SubscribeHistoryActivity)
            }
            requireBinding().refreshLayout.apply {
                setColorSchemeColors(Color.rgb(228, 222, 74))
                setOnRefreshListener(HistoryRefreshListener(this@SubscribeHistoryActivity))
            }
            // The pull-to-refresh listener and the load-more controller each get their own
            // HistoryRefreshListener for this activity.
            adapter.getLoadMoreModule().also { lm ->
                lm.historyHolder = HistoryRefreshListener(this@SubscribeHistoryActivity)
                lm.setHasData(true)
                lm.enabled = true
            }
        }
    }

    val adapter by lazy {
        SubscriptionCycleAdapter()
    }

    override fun refresh() {
        requireBinding().refreshLayout.isRefreshing = true
        adapter.getLoadMoreModule().setHasData(false)
        page = 1
        // The page is copied into a local so the request uses the value captured here, even if
        // page changes before the block runs.
        val currentPage = page
        ActivityLaunchUtils.launchInLifecycle(this, {
            safeApiCall { AuthRepositoryHolder.api.getSubscriptionHistory(5, currentPage) }
        }, false, HistoryLoadCallback(this, 0))
    }

    override fun onDetach() {
    }
}
