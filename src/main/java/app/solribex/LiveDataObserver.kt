/*
 * Reacts to LiveData changes on the LanvoTo filter screen, with the action number deciding what
 * the value means. Action 0 is the full image summary list, 1 toggles selection mode, 2 is a
 * filtered list, and any other value is the camera connection state. Action 0 creates the grid
 * adapter the first time a list arrives while LanvoTo is active. Action 2 then feeds that adapter
 * and the bottom-sheet category adapter built by ClickHandler. Host fields such as adapter,
 * selectedItems and pendingSelection carry state between the branches.
 */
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

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        when (action) {
            0 -> { // image summary list
                // A null list throws at list!!. Otherwise the fragment keeps its own ArrayList
                // copy, so later changes to the posted list do not reach it.
                val list = o as List<LanvoToImageSummary>?
                val display = ArrayList(list!!)
                host.imageSummaryList = display
                // While LanvoTo is inactive the list is stored but the grid is left untouched.
                if (host.viewModel().isLanvoToActive) {
                    // Adapter and grid setup run only once; later lists only go through
                    // updateSummaryList.
                    if (host.adapter == null) {
                        val adapter = SummaryAdapter(host.viewModel(), host.imageSummaryList)
                        adapter.clickListener =
                            com.google.android.gms.internal.measurement.m0_2(host, adapter, 16, false)
                        adapter.longClickListener = CallbackDispatcher(host, adapter, 16, false)
                        adapter.submitList(host.imageSummaryList)
                        host.adapter = adapter
                        host.filterList?.apply {
                            setHasFixedSize(true)
                            itemAnimator = null
                            // The grid has three columns, and the layout-restoring code in action
                            // 2 relies on it being a LinearLayoutManager subclass.
                            layoutManager = GridLayoutManager(host.requireActivity(), 3)
                            addItemDecoration(GridSpacingDecoration())
                            this.adapter = host.adapter
                            // Once the banner has been shown the grid gets no touch handling (a
                            // touch dismisses the banner).
                            if (!host.connectionStatus().galleryMessageShown) {
                                val dispatcher = TaggedDispatcher(23, host)
                                addOnItemTouchListener(TouchActionListener(1, dispatcher))
                            }
                        }
                    }
                    host.updateSummaryList()
                }
            }
            1 -> { // select mode toggle
                // A null value changes nothing.
                val enabled = o as Boolean?
                if (enabled != null) {
                    host.isSelectionMode = enabled
                    if (enabled) {
                        host.setEmptyStateVisible(true)
                        host.activity?.findViewById<Toolbar>(R.id.toolbar)
                            ?.setNavigationIcon(R.drawable.ic_arrow_back)
                        host.activity?.findViewById<ImageView>(R.id.hamburger)?.visibility = View.GONE
                    } else {
                        host.setEmptyStateVisible(false)
                        host.activity?.findViewById<Toolbar>(R.id.toolbar)
                            ?.setNavigationIcon(R.drawable.ic_arrow_left)
                        host.updateToolbarColor()
                    }
                    // Turning selection off clears the selected ids. Then every row from 0 to
                    // summaries.size is rebound so each row reflects the new mode.
                    host.adapter?.let { adapter ->
                        adapter.selectionMode = enabled
                        if (!enabled) adapter.selectedIds.clear()
                        adapter.notifyItemRangeChanged(0, adapter.summaries.size, null)
                    }
                }
            }
            2 -> { // filtered list -> update adapter + UI
                // A null list throws NullPointerException at !!.
                val list = (o as List<LanvoToImageSummary>?)!!
                val newList = ArrayList(list)

                // If a filter was applied that shrunk the list, deselect removed items
                if (host.isSelectionMode && host.selectedItems.size > list.toMutableList().size) {
                    // The removed items are the previous selectedItems minus the new list. For
                    // example, 10 old items against 6 new ones leaves the 4 that dropped out, and
                    // their ids are removed from the adapter only while it is in selection mode.
                    val removedItems = host.selectedItems.minus(newList)
                    removedItems.forEach { removed ->
                        val adapter = host.adapter
                        if (adapter != null) {
                            val id = removed.id
                            if (adapter.selectionMode) {
                                val selectedIds = adapter.selectedIds
                                if (selectedIds.contains(id)) {
                                    selectedIds.remove(id)
                                }
                            }
                        }
                    }
                    // The clear and select-menu controls stay enabled only if some ids are still
                    // selected.
                    host.adapter?.let { adapter ->
                        val selected = adapter.getSelectedIds()
                        host.setClearEnabled(selected.isNotEmpty())
                        host.updateSelectMenuVisibility(selected.isNotEmpty())
                    }
                }

                // selectedItems is replaced only after the diff above, because that diff needs the
                // previous list.
                host.selectedItems = newList

                if (host.viewModel().isLanvoToActive) {
                    if (host.filterState().filterActive) {
                        host.labelView?.text = host.selectedItems.size.toString()

                        // When a filter is active and the result is empty, the adapter's summaries
                        // are set directly and fully redrawn instead of going through submitList.
                        if (list.isEmpty()) {
                            val adapter = host.adapter
                            if (adapter != null) {
                                adapter.summaries = host.selectedItems
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            host.adapter?.submitList(host.selectedItems)
                        }
                    } else {
                        host.labelView?.text = host.selectedItems.size.toString()
                        host.adapter?.submitList(host.selectedItems)
                    }

                    // Update category list in bottom sheet
                    host.pendingSelection?.let { sectionAdapter ->
                        sectionAdapter.categories = host.filterState().filterCategories
                        sectionAdapter.summaries = host.filterState().filterGroups
                        sectionAdapter.notifyDataSetChanged()
                    }

                    // Apply-button state is recomputed after the category adapter has its new
                    // groups.
                    host.updateApplyEnabled()

                    // Keep the first visible item at its current offset
                    val manager = host.filterList!!.layoutManager as LinearLayoutManager
                    val position = manager.findFirstVisibleItemPosition()
                    val view = manager.findViewByPosition(position)
                    // On an empty list, findFirstVisibleItemPosition gives -1 and
                    // findViewByPosition returns null, so no scroll happens.
                    if (view != null) {
                        manager.scrollToPositionWithOffset(position, view.top)
                    }
                }
            }
            else -> { // camera connection state
                val connected = o as Boolean?
                if (connected != null) {
                    // Only a change from the stored state is acted on, so repeating the same value
                    // does nothing.
                    if (host.isCameraConnected != connected) {
                        host.isCameraConnected = connected
                        // On disconnect, LanvoTo and transfer are marked unavailable and jobs are
                        // cancelled only if an upload is running. A camera-disconnect error dialog
                        // is then queued under LanvoToSettingFragment. A reconnect only updates
                        // the flag.
                        if (!connected) {
                            host.viewModel().isLanvoToActive = false
                            host.viewModel().isTransferAvailable = false
                            if (host.viewModel().isUploading) {
                                host.viewModel().cancelPendingTasks()
                                host.viewModel().cancelPendingJobs()
                                host.viewModel().cancelOngoingJobs()
                            }
                            host.viewModel().addPendingRequest(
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
