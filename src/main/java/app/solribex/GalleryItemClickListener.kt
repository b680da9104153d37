/*
 * Handles a long press on a list row. It first updates the row's selection. Then, depending on the
 * state of the fragment reached through the adapter's listener, it clears selections, refreshes
 * the selection menus, raises a loading flag or opens a popup of actions for the pressed item.
 * Both branches finish by rebinding the pressed row.
 */
package app.solribex

import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.camera.menu.PopupDismissListener
import app.data.AlbumSummary
import app.data.LanvoToImageSummary
import app.debounce.MediaUtils
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.GalleryAdapter
import app.gallery.ui.GalleryImageViewHolder
import app.gallery.ui.GalleryMenuItemListener
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel

/**
 * Long-click handler shared by two lists. Mode 0 expects a SummaryAdapter, PhotoViewHolder and
 * LanvoToImageSummary, and any other mode expects a GalleryAdapter, GalleryImageViewHolder and
 * AlbumSummary. A mismatched set throws ClassCastException.
 */
class GalleryItemClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val item: Any,
    private val holder: RecyclerView.ViewHolder,
    private val mode: Int
) : View.OnLongClickListener  {

    /**
     * Returning true in both branches marks the long click as consumed by this listener.
     */
    override fun onLongClick(view: View): Boolean {
        if (mode == 0) {
            val adapter = owner as SummaryAdapter
            val viewHolder = holder as PhotoViewHolder

            val imageItem = item as LanvoToImageSummary

            // 선택 모드 중 -> 선택 토글, 그 외 -> 선택
            if (adapter.selectionMode) {
                if (adapter.selectedIds.contains(imageItem.id)) {
                    adapter.selectedIds.remove(imageItem.id)
                } else {
                    adapter.recordSelection(imageItem)
                }
            } else {
                adapter.recordSelection(imageItem)
            }

            val callback = adapter.longClickListener
            // The listener's delegate must be a LanvoToFilterFragment, otherwise this cast throws.
            val delegate = callback.delegate as LanvoToFilterFragment

            delegate.dismissPromoBanner()

            val layoutListener = delegate.isSheetExpanded
            // While the sheet is expanded or the fragment is paused, the fragment's own adapter
            // loses every selection and all its rows are rebound. With no summaries the range is
            // empty.
            if (layoutListener || delegate.isPaused) {
                delegate.adapter?.let { ad ->
                    ad.selectedIds.clear()
                    val count = ad.summaries.size
                    ad.notifyItemRangeChanged(0, count, null)
                }
            } else {
                val imageList = callback.target as SummaryAdapter
                // Clear is enabled only while at least one id is selected in the target adapter.
                val isNotLoading = imageList.getSelectedIds().isNotEmpty()
                delegate.setClearEnabled(isNotLoading)
                if (delegate.isSelectionMode) {
                    delegate.updateSelectMenuVisibility(imageList.getSelectedIds().isNotEmpty())
                } else {
                    val fragmentSettingViewModel = delegate.eventViewModel()

                    val currentLoading = fragmentSettingViewModel.isLoadingLiveData.value
                    // Only a known false value is flipped, so setLoading receives true. A null
                    // value leaves the flag untouched.
                    if (currentLoading != null && !currentLoading) {
                        fragmentSettingViewModel.setLoading(!currentLoading)
                    }
                }
            }
            // Rebinding the pressed row shows its new selection state.
            adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
            return true
        } else {

            val adapter = owner as GalleryAdapter
            val galleryViewHolder = holder as GalleryImageViewHolder

            val isSelectMode = adapter.selectMode
            val albumItem = item as AlbumSummary

            // Unlike mode 0, outside select mode a long press leaves the selection unchanged.
            if (isSelectMode) {
                if (adapter.selectedIds.contains(albumItem.id)) {
                    adapter.selectedIds.remove(albumItem.id)
                } else {
                    adapter.selectedIds.add(albumItem.id)
                }
            }
            // The adapter's listener must be set; a null listener throws here.
            val itemCallback = adapter.listener!!
            val galleryFragment = itemCallback.b as GalleryActionsFragment

            galleryFragment.hideOverlay()

            // Any of these three fragment states only clears the selection and shows no menu.
            if (galleryFragment.isLayoutListenerAttached || galleryFragment.galleryViewModel.isBusy || galleryFragment.isFragmentResumed) {
                galleryFragment.selectionHandler?.clearSelection()
            } else {
                val searchQuery = galleryFragment.isSearchActive
                val type = galleryFragment
                // During a search the toolbar menu is switched off. The action buttons are enabled
                // only when the adapter held in the callback has selected items.
                if (searchQuery) {
                    type.updateToolbarMenu(false)
                    type.updateActionButtons((itemCallback.c as GalleryAdapter).getSelectedItems().isNotEmpty())
                } else if (galleryFragment.galleryViewModel.galleryDisplayState != TopViewModel.GalleryDisplayState.NOT_DISPLAYED &&
                    !MediaUtils.paused && !MediaUtils.cancelled
                ) {
                    // This branch requires paused to be false. Setting it before showing the popup
                    // stops further long presses from opening a second menu until the flag is
                    // cleared again.
                    MediaUtils.paused = true
                    val popupMenu =
                        PopupMenu(view.context, view, Gravity.CENTER, 0, R.style.BottomSheetMenuStyle)
                    popupMenu.inflate(R.menu.menu_gallery_actions)

                    // Open is shown only for items that can be previewed. Share additionally needs
                    // a share target in the view model.
                    val canPreview = type.canPreviewImage(albumItem)
                    popupMenu.menu.findItem(R.id.action_open).isVisible = canPreview
                    popupMenu.menu.findItem(R.id.action_share).isVisible = type.canPreviewImage(albumItem) && type.galleryViewModel.shareTarget != null
                    popupMenu.setOnMenuItemClickListener(
                        GalleryMenuItemListener(
                            type,
                            albumItem
                        )
                    )
                    popupMenu.setOnDismissListener(PopupDismissListener(3))
                    popupMenu.show()
                    // The fragment keeps a reference to the popup that is now showing.
                    type.popupMenu = popupMenu
                }
            }
            adapter.notifyItemChanged(galleryViewHolder.bindingAdapterPosition)
            return true
        }
    }
}
