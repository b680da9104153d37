/*
 * Receives LiveData values for PagerFragment and, depending on the action code, applies them to
 * the fragment's state. Action 0 carries the new AlbumSummary list. It replaces the fragment's
 * list, navigates back when the list is empty, and refreshes only the current item when the
 * adapter already has as many items. Otherwise it diff-updates the adapter and restores the scroll
 * to a pending index or a recorded id. Actions 1 and 2 store shouldScrollToRecorded and
 * recordedTime, which action 0 reads later, so they must arrive before the list change for that
 * scroll to happen. Actions 3 and 4 open IPTC editing or FTP upload for an id, 5 sets view
 * readiness, and any other code redraws the adapter.
 */
package app.capture

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.album.MessageDiffCallback
import app.data.AlbumSummary
import app.iptc2.IptcSettingFragment
import app.util.RecyclerViewSnapUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.presentation.top.detail.PagerFragment.Companion.isUploadInProgress
import com.belvelia.norvabex.presentation.top.detail.PagerFragment.Companion.toToolAreaState
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

/**
 * One class serves several observers, so t is untyped and each branch casts it. A value of the
 * wrong type throws ClassCastException, and branch 5 casts to a non-null Boolean, so a null there
 * also throws.
 */
class PagerObserver(private val pagerFragment: PagerFragment, private val action: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (action) {
            0 -> {
                val records = t as List<AlbumSummary>?
                if (records != null) {
                    val summaryList: List<AlbumSummary> = records.toMutableList()
                    with(pagerFragment) {
                        // The old list size is compared with the new one before it is replaced. A
                        // shrink counts as a deletion: going from 5 items to 4 gives true.
                        val deleteOperation: Boolean = this.summaryList.size > summaryList.size
                        var scrollPosition: Int = RecyclerViewSnapUtils.findSnapPosition(
                            snapHelper,
                            recyclerView
                        )
                        // The snapped position is clamped to the old list's last index. For
                        // example, an old size of 3 with position 5 gives 2. NO_POSITION (-1) is
                        // left unchanged.
                        if (scrollPosition != RecyclerView.NO_POSITION && this.summaryList.size <= scrollPosition) {
                            scrollPosition = this.summaryList.size - 1
                        }
                        // The item at the snapped position was replaced while the list size stayed the same
                        var needsImageUpdate =
                            scrollPosition > -1 && this.summaryList.size == summaryList.size && this.summaryList.size > scrollPosition && this.summaryList[scrollPosition].id != summaryList[scrollPosition].id

                        // This replacement must come after deleteOperation and needsImageUpdate
                        // are computed, because both compare against the old list.
                        this.summaryList = summaryList

                        // An empty list means every photo is gone, so the screen goes back (as
                        // the back key does).
                        if (this.summaryList.isEmpty()) {
                            //すべての写真を削除した場合
                            router.navigateBack()
                        } else if (adapter!!.items.size == this.summaryList.size) {
                            // This path runs when the adapter already holds as many items as the
                            // new list. The adapter is not updated; only the current item's info
                            // and tools are refreshed.
                            val currentSummary = getCurrentSummary()
                            if (currentSummary != null) {
                                // A changed item at the snapped position gets a full rebind.
                                // Otherwise only the id, FTP and IPTC status, and tool area are
                                // updated.
                                if (needsImageUpdate) {
                                    bindImageInfo(currentSummary, false)
                                } else {
                                    currentImageId = currentSummary.id
                                    updateFtpStatus(currentSummary, false)
                                    updateIptcStatus(currentSummary)

                                    // Order matters here: an item queued or uploading disables all tools
                                    // before file existence is checked. A missing file leaves only
                                    // delete.
                                    if (this.currentSummary.uploadStatus.isUploadInProgress()) {
                                        applyToolAreaState(PagerFragment.ToolAreaState.DISABLE)
                                    } else if (!fileExists) {
                                        applyToolAreaState(PagerFragment.ToolAreaState.ONLY_DELETE_ENABLE)
                                    } else {
                                        val imageSize = PagerFragment.getImageSize(requireContext(), this.currentSummary)
                                        // `&&` binds tighter than `||`, so this branch runs when
                                        // the size is null or when both coordinates are -1; a size
                                        // like (-1, 5) takes the normal path. Here MOV and MP4 get
                                        // the video tools, and every other type gets only upload
                                        // and delete.
                                        if (imageSize == null || imageSize.x == -1 && imageSize.y == -1) {
                                            applyToolAreaState(
                                                if (this.currentSummary.imageType == SmartDeviceImageType.MOV || this.currentSummary.imageType == SmartDeviceImageType.MP4) PagerFragment.ToolAreaState.ENABLE_VIDEO else PagerFragment.ToolAreaState.UPLOAD_DELETE_ENABLE
                                            )
                                        } else {
                                            applyToolAreaState(
                                                this.currentSummary.imageType.toToolAreaState()
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // The counts differ here, so a DiffUtil result is computed from the
                            // adapter's items to the new list. The items are replaced before
                            // dispatching, so the adapter already holds the new data when the
                            // notifications run.
                            val diffCallback = MessageDiffCallback(1)
                            diffCallback.oldItems = adapter!!.items
                            diffCallback.newItems = this.summaryList
                            val diffResult = DiffUtil.calculateDiff(diffCallback)
                            adapter!!.items = this.summaryList
                            diffResult.dispatchUpdatesTo(adapter!!)

                            // A pending imageIndex is used once: it sets the current id, info,
                            // scroll and currentSummary, then is reset to NO_POSITION. For
                            // example, imageIndex 2 scrolls to page 2.
                            val scrollIndex = pagerFragment.imageIndex
                            if (scrollIndex != RecyclerView.NO_POSITION) {
                                currentImageId = this.summaryList[scrollIndex].id
                                bindImageInfo(this.summaryList[imageIndex], viewModel.shutterLiveData.value ?: false)
                                recyclerView.scrollToPosition(imageIndex)
                                this.currentSummary = this.summaryList[imageIndex]
                                imageIndex = RecyclerView.NO_POSITION
                            }

                            // indexOfFirst returns -1, which equals NO_POSITION, when no item has
                            // recordedTime. In that case shouldScrollToRecorded stays true and the
                            // lookup is retried on a later list.
                            if (shouldScrollToRecorded) {
                                imageIndex = this.summaryList.indexOfFirst { it.id == recordedTime }
                                if (imageIndex != RecyclerView.NO_POSITION) {
                                    currentImageId = recordedTime
                                    val fragment = activity?.supportFragmentManager?.findFragmentByTag("iptc_edit")
                                    // The rebind is skipped while the fragment tagged "iptc_edit"
                                    // is an IptcSettingFragment. The scroll still happens.
                                    if (fragment !is IptcSettingFragment) {
                                        bindImageInfo(this.summaryList[imageIndex], false)
                                    }
                                    recyclerView.scrollToPosition(imageIndex)
                                    imageIndex = RecyclerView.NO_POSITION
                                    shouldScrollToRecorded = false
                                }
                            }

                            // After a deletion, the current item's info is rebound. The voice menu
                            // item is shown only when viewModel.fileExists returns true for its
                            // memo path.
                            if (deleteOperation) {
                                val currentSummary = getCurrentSummary()
                                if (currentSummary != null) {
                                    currentImageId = currentSummary.id
                                    bindImageInfo(this.currentSummary, false)
                                    val view = pagerFragment.activity?.let { activity ->
                                        activity.findViewById<Toolbar>(R.id.tool_bar)
                                    }
                                    view?.run {
                                        menu.findItem(R.id.action_voice)
                                            .setVisible(viewModel.fileExists(this@with.currentSummary.voiceMemoPath))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                // A null value is ignored and leaves the previous flag in place.
                val resumed = t as Boolean?
                if (resumed != null) {
                    pagerFragment.shouldScrollToRecorded = resumed
                }
            }

            2 -> {
                val recordedTime = t as Long?
                if (recordedTime != null) {
                    pagerFragment.recordedTime = recordedTime
                }
            }

            3 -> {
                val largeImageId = t as Long?
                if (largeImageId != -1L) {
                    with(pagerFragment) {
                        viewModel.currentCameraName = "pager"
                        router.showIptcEdit(arrayListOf(largeImageId), true)
                    }
                }
            }

            4 -> {
                val largeImageId = t as Long?
                if (largeImageId != -1L) {
                    with(pagerFragment) {
                        // fileNameSuppressed is set to true unconditionally here, and the dialog
                        // call's result is not used.
                        fileNameSuppressed = true

                        viewModel.currentCameraName = "pager"

                        viewModel.showFtpUploadDialog(
                            this,
                            currentSummary.voiceMemoPath.isNotEmpty(),
                            arrayListOf(largeImageId),
                            isImageMetadataMissing()
                        )
                    }
                }
            }

            5 -> {
                val ready = t as Boolean
                with(pagerFragment) {
                    // isViewReady is stored first because updateFtpStatus receives it.
                    // textImageInfo is shown only when ready is true.
                    isViewReady = ready
                    textImageInfo.visibility = if (ready) View.VISIBLE else View.GONE
                    updateFtpStatus(currentSummary, isViewReady)
                    updateIptcStatus(currentSummary)
                    updateEditStatus(currentSummary)
                }
            }

            else -> {
                // Every unmatched action code redraws all rows, whatever t holds. The call is
                // skipped when the adapter is null.
                pagerFragment.adapter?.notifyDataSetChanged()
            }

        }
    }

}
