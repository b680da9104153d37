package app.gallery.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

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
        // Example: at density 2.625 the left column gets 11 px on its right and 16 px at the bottom.
        val verticalGap = density

        // Each column gets 4 units of horizontal inset in total (0+4, 2+2, 4+0), so all three
        // cells stay the same width.
        when (pos % 3) {
            0 -> rect.set(0, 0, (4 * verticalGap).roundToInt(), (6 * verticalGap).roundToInt())
            1 -> rect.set((2 * verticalGap).roundToInt(), 0, (4 * verticalGap).roundToInt() - (2 * verticalGap).roundToInt(), (6 * verticalGap).roundToInt())
            2 -> rect.set((4 * verticalGap).roundToInt(), 0, 0, (6 * verticalGap).roundToInt())
            else -> return
        }
    }
}
