package app.gallery.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 三列相册网格的 item 间距：底部 6dp；左列右侧 4dp，中列左右各 2dp，右列左侧 4dp。
 * 取不到位置时不修改 rect。
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, rv: RecyclerView, state: RecyclerView.State) {
        val holder = rv.getChildViewHolder(view)
        // A view without a holder gets -1. In Kotlin, -1 % 3 is -1, so it reaches the else branch
        // and the rect is left unchanged.
        val rawPos = holder?.absoluteAdapterPosition ?: -1
        val pos = rawPos
        val density = Resources.getSystem().displayMetrics.density
        // Example: density 2.625 truncates to 2 px per unit, so the left column gets 8 px on its
        // right and 12 px at the bottom.
        val verticalGap = (1 * density).toInt()

        // Each column gets 4 units of horizontal inset in total (0+4, 2+2, 4+0), so all three
        // cells stay the same width.
        when (pos % 3) {
            0 -> rect.set(0, 0, 4 * verticalGap, 6 * verticalGap)
            1 -> rect.set(2 * verticalGap, 0, 2 * verticalGap, 6 * verticalGap)
            2 -> rect.set(4 * verticalGap, 0, 0, 6 * verticalGap)
            else -> return
        }
    }
}
