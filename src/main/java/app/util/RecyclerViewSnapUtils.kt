/*
 * Returns the adapter position of the view a SnapHelper would snap to, or -1 when the RecyclerView
 * has no layout manager or no snap view.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

object RecyclerViewSnapUtils {
    @JvmStatic
    fun findSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = snapHelper.findSnapView(layoutManager) ?: return -1
        return layoutManager.getPosition(snapView)
    }
}
