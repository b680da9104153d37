/*
 * Reacts to LiveData changes on the gallery screen, with kind choosing which change this instance
 * handles. Kind 0 resizes the bottom sheet, clears the refresh flag when the gallery is displayed
 * and closes the popup. Kind 1 pushes a new image list to the grid adapter, the filter adapter,
 * the item count and the share menu. Kind 2 closes the popup, kind 3 switches selection mode by
 * swapping the toolbar menu and navigation icon, and any other kind redraws the grid. All paths
 * act on the owning fragment's views and view models.
 */
package app.gallery.ui

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.AlbumSummary
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import com.belvelia.norvabex.presentation.top.gallery.UpdateViewType

internal class GalleryObserver(
    val owner: GalleryActionsFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // While the layout listener is attached, the sheet peeks at half the screen and
                // its scroll view fills that half less 56 dp; a 2000 px screen at density 3 gives
                // a 1000 px peek and a height of 1000 - 168 = 832 px.
                if (owner.isLayoutListenerAttached) {
                    val displayMetrics = owner.resources.displayMetrics
                    owner.bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels / 2)
                    val view = owner.bottomSheetScrollView
                    run {
                        val layoutParams = view.layoutParams
                        layoutParams.height = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt()
                        view.layoutParams = layoutParams
                    }
                }
                if (owner.galleryViewModel.galleryDisplayState == GalleryDisplayState.ON_DISPLAYED) {
                    owner.galleryViewModel.isGalleryRefreshed = false
                }
                // Any change on this source closes an open popup menu.
                owner.popupMenu?.dismiss()
            }
            1 -> {
                // A null list throws through the !! below, and the copied list is what the
                // adapters receive.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<AlbumSummary>?
                val items = ArrayList(list!!)
                if (owner.listViewModel.isFiltering) {
                    owner.itemCountText?.text = items.size.toString()
                    // An empty filtered result replaces the adapter's items and redraws
                    // everything, while a non-empty one goes through updateItems.
                    if (list.isEmpty()) {
                        val adapter = owner.selectionHandler
                        if (adapter != null) {
                            adapter.items = items
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        owner.selectionHandler?.updateItems(items)
                    }
                } else {
                    owner.itemCountText?.text = items.size.toString()
                    owner.selectionHandler?.updateItems(items)
                }
                if (owner.isLayoutListenerAttached) {
                    val filteringAdapter = owner.navigationHelper
                    if (filteringAdapter != null) {
                        val filteringCategory = owner.listViewModel.filterCategories
                        val filteringSummary = owner.listViewModel.filterStates
                        // The filter adapter gets fresh copies of the view model's categories and
                        // states before a full redraw.
                        filteringAdapter.categories = ArrayList<Any>(filteringCategory)
                        filteringAdapter.summaries = ArrayList<Any>(filteringSummary)
                        filteringAdapter.notifyDataSetChanged()
                    }
                }
                // Keep the first visible item at its current offset
                val manager = owner.recyclerView.layoutManager as LinearLayoutManager
                // With nothing visible this is NO_POSITION, findViewByPosition returns null and
                // the scroll is skipped; otherwise re-scrolling to the row's current top, such as
                // -40 px, keeps it in place after the update.
                val position = manager.findFirstVisibleItemPosition()
                val view = manager.findViewByPosition(position)
                if (view != null) {
                    manager.scrollToPositionWithOffset(position, view.top)
                }
                val activity = owner.activity
                if (activity != null) {
                    val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                    if (toolbar != null) {
                        val menu = toolbar.menu
                        if (menu != null) {
                            // Sharing is enabled only when the list has at least one item.
                            owner.setShareMenuEnabled(menu, items.isNotEmpty())
                        }
                    }
                }
            }
            2 -> {
                // Null or false leaves the popup open.
                val shouldDismiss = value as Boolean?
                if (shouldDismiss != null && shouldDismiss) {
                    owner.popupMenu?.dismiss()
                }
            }
            3 -> {
                val isSelectionMode = value as Boolean?
                if (isSelectionMode != null) {
                    owner.isSelectionMode = isSelectionMode
                    if (isSelectionMode) {
                        owner.updateToolbarMenu(true)
                        val activity = owner.activity
                        if (activity != null) {
                            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar?.setNavigationIcon(R.drawable.ic_nav_close)
                        }
                    } else {
                        owner.updateToolbarMenu(false)
                        val activity = owner.activity
                        if (activity != null) {
                            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar?.setNavigationIcon(R.drawable.ic_nav_back)
                        }
                    }
                    val adapter = owner.selectionHandler
                    if (adapter != null) {
                        adapter.selectMode = isSelectionMode
                        // Leaving selection mode clears the selection; either way every row is
                        // rebound with a payload that limits the update to its select button.
                        if (!isSelectionMode) {
                            adapter.selectedIds.clear()
                        }
                        val size = adapter.items.size
                        adapter.notifyItemRangeChanged(0, size, UpdateViewType.ONLY_SELECT_BUTTON)
                    }
                }
            }
            else -> owner.selectionHandler?.notifyDataSetChanged()
        }
    }
}
