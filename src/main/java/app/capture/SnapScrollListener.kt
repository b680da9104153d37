package app.capture

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.util.RecyclerViewSnapUtils
import com.belvelia.norvabex.presentation.top.detail.SnapOnScrollListener.Behavior
import com.belvelia.norvabex.presentation.top.detail.SnapOnScrollListener.SnapChangeListener

class SnapScrollListener(
    val snapHelper: SnapHelper,
    val behavior: Behavior,
    val callback: SnapChangeListener?
) : RecyclerView.OnScrollListener() {
    /**
     * -1 means nothing has been dispatched yet.
     */
    var snapPosition = -1
    var itemsAfterSnap = -1

    /**
     * Under NOTIFY_ON_SCROLL_STATE_IDLE, dispatches only once scrolling becomes idle.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSnapChange(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            dispatchSnapChange(recyclerView)
        }
    }

    fun dispatchSnapChange(recyclerView: RecyclerView) {
        val findSnapPosition = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
        val adapter = recyclerView.adapter
        // This is the item count minus the snap position, for example 10 - 3 = 7. It is -1 when there
        // is no adapter or the count does not exceed the snap position.
        val i2 = if (adapter == null || adapter.itemCount <= findSnapPosition) -1 else adapter.itemCount - findSnapPosition
        // The callback fires only when either value changes. A null callback throws here.
        if (snapPosition != findSnapPosition || itemsAfterSnap != i2) {
            callback!!.onSnapChanged()
            snapPosition = findSnapPosition
            itemsAfterSnap = i2
        }
    }
}
