/*
 * Reacts to LiveData updates for PhotoDetailFragment. For list updates it compares the fragment's
 * old items with the new list at the current index, and from that it finds whether the shown item
 * was removed, whether its slot was replaced, or whether its upload or detail state changed. It
 * then stores the copy as fragment.items and refreshes the status icon, navigation buttons and
 * info text for the item now on screen. The adapter is diffed only when its size differs from the
 * new list, so a same-size update touches only those header views.
 */
package app.solribex

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.camera.CameraConnectViewModel
import app.data.LanvoToImageSummary
import app.iptc2.ItemDiffCallback
import app.util.RecyclerViewSnapUtils

/**
 * type 0 expects a List<LanvoToImageSummary> and syncs the pager; any other type expects a Boolean
 * that shows or hides textImageInfo.
 */
class LanvoToListObserver(
    private val fragment: PhotoDetailFragment,
    private val type: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val list = value as List<LanvoToImageSummary>
                // The copy keeps fragment.items from changing when the observed list is later
                // modified.
                val updatedList = ArrayList(list)
                val currentIndex = fragment.getCurrentIndex()

                // True when the item shown before the update is no longer in the list
                val skipDelete =
                    if (currentIndex > -1 && fragment.items.size > updatedList.size && fragment.items.size > currentIndex) {
                        updatedList.isEmpty() || !updatedList.any { it.id == fragment.items[currentIndex].id }
                    } else false

                // deletedCount is how much the list shrank (1 in that example) and is used later
                // to pull the snap position back.
                var deletedCount = if (skipDelete) fragment.items.size - updatedList.size else 0

                val reDownloadIndex = fragment.getCurrentIndex()
                // Same size, but the slot at the current index now holds another id or object.
                val reDownload =
                    reDownloadIndex > -1 && fragment.items.size == updatedList.size && fragment.items.size > reDownloadIndex &&
                            (fragment.items[reDownloadIndex].id != updatedList[reDownloadIndex].id ||
                                    fragment.items[reDownloadIndex].objectHandle != updatedList[reDownloadIndex].objectHandle)

                val pendingIndex = fragment.getCurrentIndex()
                // Same item at the current index, but its uploadStatus changed.
                val pending =
                    pendingIndex > -1 && updatedList.size > pendingIndex && fragment.items.size > pendingIndex &&
                            fragment.items[pendingIndex].id == updatedList[pendingIndex].id &&
                            fragment.items[pendingIndex].uploadStatus != updatedList[pendingIndex].uploadStatus

                // Detects that the same item's isGetImageDetailState changed; only the navigation
                // buttons follow this change.
                val completedIndex = fragment.getCurrentIndex()
                val completed =
                    completedIndex > -1 && updatedList.size > completedIndex && fragment.items.size > completedIndex &&
                            fragment.items[completedIndex].id == updatedList[completedIndex].id &&
                            fragment.items[completedIndex].isGetImageDetailState != updatedList[completedIndex].isGetImageDetailState

                // All four flags above read the old items, so they must be computed before this
                // assignment.
                fragment.items = updatedList

                // With an empty list the adapter is left as is; only a pending camera job takes
                // the screen back (as the back key does).
                if (updatedList.isEmpty()) {
                    val hasPendingJob =
                        (fragment.imageViewModel as CameraConnectViewModel).hasPendingJob
                    if (hasPendingJob) {
                        fragment.router.navigateBack()
                    }
                } else {
                    // pending takes precedence over completed, and a null current item returns
                    // before the adapter sync below.
                    if (pending) {
                        val summary = fragment.getCurrentItem() ?: return
                        fragment.updateStatusIcon(summary)
                        fragment.updateNavigationButtons(summary)
                    } else if (completed) {
                        val summary = fragment.getCurrentItem() ?: return
                        fragment.updateNavigationButtons(summary)
                    }

                    // Equal sizes mean no structural diff is needed; only a replaced slot
                    // refreshes the header views.
                    if (fragment.adapter.images.size == fragment.items.size) {
                        if (reDownload) {
                            fragment.getCurrentItem()?.let { summary ->
                                fragment.updateInfoText(summary)
                                fragment.updateStatusIcon(summary)
                                fragment.updateNavigationButtons(summary)
                            }
                        }
                    } else {
                        val currentList = fragment.adapter.images
                        // The diff is computed between the adapter's old list and the new items
                        // before the list is swapped, so dispatchUpdatesTo sends only the
                        // item-level insert, remove and change events.
                        val diffResult =
                            DiffUtil.calculateDiff(ItemDiffCallback(currentList as ArrayList<Any>, fragment.items as ArrayList<Any>))
                        fragment.adapter.images = fragment.items
                        diffResult.dispatchUpdatesTo(fragment.adapter)
                        // A set imageIndex is a pending start position: it is scrolled to once,
                        // used for the header views, then cleared back to -1.
                        if (fragment.imageIndex != -1) {
                            fragment.recyclerView.scrollToPosition(fragment.imageIndex)
                            fragment.updateStatusIcon(fragment.items[fragment.imageIndex])
                            fragment.updateNavigationButtons(fragment.items[fragment.imageIndex])
                            fragment.imageIndex = -1
                        }

                        if (skipDelete) {
                            val targetItem = if (fragment.items.isNotEmpty()) {
                                val pos = RecyclerViewSnapUtils.findSnapPosition(
                                    fragment.snapHelper,
                                    fragment.recyclerView
                                )
                                // Example: snap position 3 with deletedCount 2 gives 3 - 1 = 2. A
                                // result below 0 clamps to the first item, and one past the end
                                // clamps to the last.
                                val pos2 = if (deletedCount > 0) pos - (deletedCount - 1) else pos
                                if (pos2 < 0) {
                                    fragment.items[0]
                                } else if (fragment.items.size <= pos2) {
                                    fragment.items[fragment.items.size - 1]
                                } else {
                                    fragment.items[pos2]
                                }
                            } else {
                                null
                            }
                            targetItem?.let { summary ->
                                fragment.updateInfoText(summary)
                                fragment.updateStatusIcon(summary)
                                fragment.updateNavigationButtons(summary)
                            }
                        }
                    }
                }
            }
            else -> {
                val isVisible = value as Boolean
                fragment.textImageInfo.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            }
        }
    }
}
