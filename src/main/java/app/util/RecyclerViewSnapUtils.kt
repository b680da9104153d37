package app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

object RecyclerViewSnapUtils {
    fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
        // -1 means no position: either no layout manager or no view to snap to.
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = findSnapView(layoutManager) ?: return -1
        return layoutManager.getPosition(snapView)
    }
}
