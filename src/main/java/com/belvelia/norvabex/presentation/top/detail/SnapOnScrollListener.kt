package com.belvelia.norvabex.presentation.top.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.util.RecyclerViewSnapUtils

/**
 * [SnapHelper] のスナップ位置が変わったときに通知する `OnScrollListener` です
 *
 * @param snapHelper スナップ位置の取得に使う [SnapHelper]
 * @param behavior 通知するタイミング
 * @param listener update listener which is called when the snap position or the remaining count changes
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private var behavior: Behavior,
    private var listener: SnapChangeListener?
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE
    }

    private var lastPosition = RecyclerView.NO_POSITION
    private var lastRemaining: Int = -1

    /**
     * This runs on every scroll state change, but notifies only on idle. The change check in
     * notifyIfPositionChanged keeps repeated calls from notifying twice.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            notifyIfPositionChanged(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfPositionChanged(recyclerView)
        }
    }

    private fun notifyIfPositionChanged(recyclerView: RecyclerView) {
        val position = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
        val adapter = recyclerView.adapter
        // Count of items from the snapped one to the end. For example, 10 items snapped at 3 gives
        // 7. Without an adapter, or when the position is not below the count, this is -1.
        val remaining: Int = if (adapter != null && adapter.itemCount > position) {
            adapter.itemCount - position
        } else {
            -1
        }

        // A change in item count at the same snap position also notifies. The stored pair is
        // updated only after the callback.
        if (lastPosition != position || lastRemaining != remaining) {
            listener?.onSnapChanged()
            lastPosition = position
            lastRemaining = remaining
        }
    }

    interface SnapChangeListener {
        fun onSnapChanged()
    }
}
