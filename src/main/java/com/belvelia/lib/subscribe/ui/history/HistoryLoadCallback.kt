/*
 * Delivers paged subscription-cycle results to the history screen's list. A kind-0 instance sets
 * up a Callbacks holder and makes a kind-1 instance of this same class its success callback, so
 * results land in the other branch. That branch stops the pull-to-refresh indicator, then fills
 * the adapter and sets its load-more state.
 */
package com.belvelia.lib.subscribe.ui.history

import com.belvelia.lib.subscribe.bean.SubscriptionCycleList
import app.album.settings.DialogResultHandler
import app.invoice.ui.InvoiceListBinding
import app.binding.Callbacks

class HistoryLoadCallback(
    private val activity: SubscribeHistoryActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            val callbacks = p1 as Callbacks
            callbacks.listener = DialogResultHandler(13, activity)
            callbacks.callback = HistoryLoadCallback(activity, 1)
            Unit
        }
        else -> {
            val it = p1 as SubscriptionCycleList?
            val binding = (activity.requireBinding() as InvoiceListBinding)
            binding.refreshLayout.setRefreshing(false)
            val adapter = activity.adapter
            adapter.getLoadMoreModule().setHasData(true)
            // A null result only stops refreshing and marks data present; the page and load-more
            // state stay unchanged.
            if (it != null) {
                // A refresh replaces the shown cycles, a further page is appended.
                if (it.isRefresh) {
                    adapter.setList(it.list)
                } else {
                    adapter.addData(it.list)
                }
                if (!it.hasMore) {
                    adapter.getLoadMoreModule().loadMoreEnd()
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete()
                }
                // Advances after every non-null result, whether it was a refresh or an appended
                // page; for example, page 3 becomes 4.
                activity.page++
            }
            Unit
        }
    }
}
