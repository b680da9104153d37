package adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.belvelia.lib.subscribe.ui.history.SubscriptionCycleAdapter

/**
 * On a grid, special rows (load-more, header, footer, empty) span the full width; cycle rows keep
 * the span the grid had before.
 */
class AdapterSpanSizeLookup(
    private val adapter: SubscriptionCycleAdapter,
    private val layoutManager: GridLayoutManager,
    private val previous: GridLayoutManager.SpanSizeLookup,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (adapter.getItemViewType(position) == SubscriptionCycleAdapter.DEFAULT_VIEW) {
            previous.getSpanSize(position)
        } else {
            layoutManager.spanCount
        }
}
