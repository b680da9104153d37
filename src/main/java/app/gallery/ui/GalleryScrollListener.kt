/*
 * Adds up vertical scroll distance and has the fragment re-check its visible error items every 50
 * px of movement and once more when scrolling stops. Any movement also clears deleteConfirmed.
 */
package app.gallery.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 滚动监听：累计 |dy| ≥ 50 → 清零并 trackVisibleErrorItems()；
 *   停止滚动时清零 dragCount 并 trackVisibleErrorItems()。
 */
class GalleryScrollListener(
    val fragment: GalleryActionsFragment
) : RecyclerView.OnScrollListener() {

    var dragCount = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (dragCount != 0) dragCount = 0
            fragment.trackVisibleErrorItems()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0 || dx != 0) {
            fragment.galleryViewModel.deleteConfirmed = false
            // Because of abs, up and down both count: dy −30 then 25 sums to 55, which triggers a
            // check and resets the count to 0, not 5.
            dragCount += Math.abs(dy)
            if (dragCount >= 50) {
                dragCount = 0
                fragment.trackVisibleErrorItems()
            }
        }
    }
}
