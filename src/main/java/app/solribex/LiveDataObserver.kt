package app.solribex

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.ErrorDialogParams
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import app.dispatch2.TaggedDispatcher
import app.gallery.ui.GridSpacingDecoration
import app.callbacks.CallbackDispatcher
import app.data.LanvoToImageSummary
import app.album.TouchActionListener

/**
 * Observer that dispatches LiveData updates for the frame I/O filter screen.
 */
class LiveDataObserver(
    val host: LanvoToFilterFragment,
    val action: Int
) : Observer<Any?> {

    /**
     * One observer per action, and every cast is unchecked. A null list throws in actions 0 and 2,
     * while a null Boolean is ignored in the others.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        when (action) {
            0 -> { // image summary list
                val list = o as List<LanvoToImageSummary>?
                val display = list!!.toMutableList()
                // The list is stored even when Frame.io is inactive, so it is available once it
                // becomes active.
                host.imageSummaryList = display
                if (host.eventViewModel.lanvoToActive) {
                    // The adapter and RecyclerView are configured only once. Later emissions only
                    // refresh the summary list.
                    if (host.imageAdapter == null) {
                        val adapter = ImageSummaryAdapter(host.eventViewModel, host.imageSummaryList)
                        adapter.clickListener =
                            com.google.android.gms.internal.measurement.m0_2(host, adapter, 16, false)
                        adapter.longClickListener = CallbackDispatcher(host, adapter, 16, false)
                        adapter.updateItems(host.imageSummaryList)
                        host.imageAdapter = adapter
                        host.recyclerView.apply {
                            setHasFixedSize(true)
                            itemAnimator = null
                            // Fixed grid of 3 columns with no item animations on updates.
                            layoutManager = GridLayoutManager(host.requireActivity(), 3)
                            addItemDecoration(GridSpacingDecoration())
                            this.adapter = host.imageAdapter
                            // Read-only mode gets no touch handling on the grid.
                            if (!host.galleryFilterViewModel.isReadOnly) {
                                val dispatcher = TaggedDispatcher(23, host)
                                addOnItemTouchListener(TouchActionListener(1, dispatcher))
                            }
                        }
                    }
                    host.updateSummaryList()
                }
            }
            1 -> { // select mode toggle
                val enabled = o as Boolean?
                if (enabled != null) {
                    host.isSelectMode = enabled
                    if (enabled) {
                        host.updateSelectMode(true)
                        host.activity?.findViewById<Toolbar>(R.id.toolbar)
                            ?.setNavigationIcon(R.drawable.ic_arrow_back)
                        host.activity?.findViewById<ImageView>(R.id.hamburger)?.visibility = View.GONE
                    } else {
                        host.updateSelectMode(false)
                        host.activity?.findViewById<Toolbar>(R.id.toolbar)
                            ?.setNavigationIcon(R.drawable.ic_arrow_left)
                        host.resetToolbar()
                    }
                    host.imageAdapter?.let { adapter ->
                        adapter.isSelectMode = enabled
                        // Leaving select mode drops the selection, while entering keeps any
                        // existing ids. A null payload rebinds every cell.
                        if (!enabled) adapter.selectedIds.clear()
                        adapter.notifyItemRangeChanged(0, adapter.items.size, null)
                    }
                }
            }
            2 -> { // filtered list -> update adapter + UI
                val list = (o as List<LanvoToImageSummary>?)!!
                val newList = list.toMutableList()

                // If a filter was applied that shrunk the list, deselect removed items
                if (host.isSelectMode && host.filteredSummaryList.size > list.toMutableList().size) {
                    // minus matches items by their equals, and only ids still selected are
                    // removed.
                    val removedItems = host.filteredSummaryList.minus(newList)
                    removedItems.forEach { removed ->
                        val adapter = host.imageAdapter
                        if (adapter != null) {
                            val id = removed.id
                            if (adapter.isSelectMode) {
                                val selectedIds = adapter.selectedIds
                                if (selectedIds.contains(id)) {
                                    selectedIds.remove(id)
                                }
                            }
                        }
                    }
                    host.imageAdapter?.let { adapter ->
                        val selected = adapter.selectedItems()
                        host.setActionButtonsEnabled(selected.isNotEmpty())
                        host.setSelectionMenuVisible(selected.isNotEmpty())
                    }
                }

                // The previous list must stay in place until the comparison above is done.
                host.filteredSummaryList = newList

                if (host.eventViewModel.lanvoToActive) {
                    if (host.viewModel.isFiltered) {
                        host.countTextView?.text = host.filteredSummaryList.size.toString()

                        // An empty result is assigned directly with a full refresh. Non-empty
                        // results go through updateItems.
                        if (list.isEmpty()) {
                            val adapter = host.imageAdapter
                            if (adapter != null) {
                                adapter.items = host.filteredSummaryList
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            host.imageAdapter?.updateItems(host.filteredSummaryList)
                        }
                    } else {
                        host.countTextView?.text = host.filteredSummaryList.size.toString()
                        host.imageAdapter?.updateItems(host.filteredSummaryList)
                    }

                    // Update category list in bottom sheet
                    host.filteringAdapter?.let { sectionAdapter ->
                        sectionAdapter.filteringCategory = host.viewModel.categories
                        sectionAdapter.filteringSummary = host.viewModel.summaries
                        sectionAdapter.notifyDataSetChanged()
                    }

                    host.updateApplyEnabled()

                    // Keep the first visible item at its current offset
                    val manager = host.recyclerView.layoutManager as LinearLayoutManager
                    val position = manager.N0()
                    val view = manager.q(position)
                    if (view != null) {
                        manager.d1(position, view.top)
                    }
                }
            }
            else -> { // camera connection state
                val connected = o as Boolean?
                if (connected != null) {
                    // Only a change of state acts. The first value is compared with the initial
                    // isCameraConnected.
                    if (host.isCameraConnected != connected) {
                        host.isCameraConnected = connected
                        if (!connected) {
                            host.eventViewModel.lanvoToActive = false
                            host.eventViewModel.lanvoToReady = false
                            // Upload teardown happens only while uploading. The error dialog is
                            // shown on every disconnect.
                            if (host.eventViewModel.isUploading) {
                                host.eventViewModel.stopUpload()
                                host.eventViewModel.clearUploadQueue()
                                host.eventViewModel.resetUploadState()
                            }
                            host.eventViewModel.showErrorDialog(
                                ErrorDialogParams(
                                    LanvoToErrorDialog.Content.CAMERA_DISCONNECT,
                                    "LanvoToSettingFragment"
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
