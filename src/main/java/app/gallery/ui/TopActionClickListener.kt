/*
 * Handles the gallery's action clicks by the mode fixed at construction: upload, a confirm dialog,
 * IPTC editing, sharing, opening the filter sheet, hiding the overlay, resetting the filter, and
 * resetting the sheet. Most branches use the shared MediaUtils.frameRateLoading flag in the same
 * way: check it, set it, then launch a SleepDispatchCoroutine on Main with a delay of 400 or 1000
 * ms. Mode 4 only reads the flag, and mode 5 ignores it. Selected items come from
 * fragment.selectionHandler, and state changes go through galleryViewModel and listViewModel.
 */
package app.gallery.ui

import android.os.Parcelable
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.camera.ConfirmDialogRunnable
import app.data.AlbumSummary
import app.data.ContentRecord
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.solribex.FilteringAdapter
import app.realm.store.RealmCopyTask
import app.util.collections.CollectionUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
class TopActionClickListener(
    val fragment: GalleryActionsFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    fragment.selectionHandler?.let { handler ->
                        val summary = handler.getSelectedStillImageIds(fragment.requireContext())
                        // The check result is read by position: element 0 as the installed flag
                        // and element 1 negated as statusEnabled; any non-Boolean element throws
                        // ClassCastException.
                        val checks = fragment.galleryViewModel.checkSelectedImages(summary)
                        val isInstalled = checks[0] as Boolean
                        val statusEnabled = !(checks[1] as Boolean)
                        // An empty selection shows nothing, but the flag is still set.
                        if (summary.isNotEmpty()) {
                            val galleryNavigator = fragment.galleryViewModel
                            // The camera name, deleteConfirmed and display state are set before
                            // the dialog opens, in that order.
                            galleryNavigator.currentCameraName = "gallery"
                            galleryNavigator.deleteConfirmed = true
                            galleryNavigator.setGalleryDisplayState(TopViewModel.GalleryDisplayState.NOT_DISPLAYED)
                            galleryNavigator.showFtpUploadDialog(fragment, isInstalled, summary, statusEnabled)
                        }
                    }
                }
            }

            1 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // The dialog is posted to the router's activity UI thread only when MediaUtils
                    // is neither paused nor cancelled.
                    if (!MediaUtils.paused && !MediaUtils.cancelled) {
                        val router = fragment.router
                        val dialogListener = GalleryDialogListener(fragment, 1)
                        val showDialog = ConfirmDialogRunnable(router, dialogListener, 0)
                        router.activity.runOnUiThread(showDialog)
                    }
                }
            }

            2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // This branch passes 1000 ms instead of the usual 400 ms.
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(1000L, null))
                    fragment.selectionHandler?.let { handler ->
                        val lvId = handler.getSelectedStillImageIds(fragment.requireContext())
                        if (lvId.isNotEmpty()) {
                            val galleryNavigator = fragment.galleryViewModel
                            galleryNavigator.deleteConfirmed = true
                            galleryNavigator.setGalleryDisplayState(TopViewModel.GalleryDisplayState.NOT_DISPLAYED)
                            galleryNavigator.currentCameraName = "gallery"
                            fragment.router.showIptcEdit(lvId, false)
                        }
                    }
                }
            }

            3 -> {              // share the selected images
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    fragment.selectionHandler?.let { handler ->
                        val items = handler.getSelectedItems()
                        val existing = ArrayList<AlbumSummary>()
                        for (s in items) {
                            // Every selected item must be an AlbumSummary, or the cast throws.
                            val album = s as AlbumSummary
                            // Keeps only the selected items for which queryFileName returns a
                            // non-null value.
                            if (handler.queryFileName(d0_2.a(), album) != null) {
                                existing.add(album)
                            }
                        }
                        val ids = ArrayList<Long>()
                        for (album in existing) {
                            ids.add(album.id)
                        }
                        val matching = ArrayList<AlbumSummary>()
                        for (s in fragment.imageSummaryList) {
                            // Maps the kept ids back onto imageSummaryList, so the shared URIs
                            // come from the fragment's list in its order; ids missing from that
                            // list are dropped.
                            if (ids.contains(s.id)) matching.add(s)
                        }
                        val paths = ArrayList<Parcelable>()
                        for (s in matching) {
                            paths.add(s.uri)
                        }
                        val filePaths = ArrayList(paths)
                        fragment.shareImageUseCase.shareImages(filePaths, fragment.shareActivityLauncher)
                    }
                }
            }

            4 -> {              // show the filter bottom sheet
                // This branch closes the gate for 5 s (not the usual 400 ms) while the sheet is
                // set up.
                if (!MediaUtils.frameRateLoading) {
                    // This branch reads the flag but does not set it, and it calls
                    // AnalyticsLogger.timeout with 5000 ms instead.
                    AnalyticsLogger.timeout(5000L)
                    fragment.hideOverlay()
                    fragment.isCacheProcessing = true
                    val galleryNavigator = fragment.galleryViewModel
                    galleryNavigator.deleteConfirmed = false
                    fragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(fragment.globalLayoutListener)
                    // Records the current orientation in selectedPosition alongside the global
                    // layout listener just attached.
                    fragment.selectedPosition = fragment.resources.configuration.orientation
                    fragment.isLayoutListenerAttached = true
                    fragment.actionButton?.isEnabled = false
                    // Visibility 0 is View.VISIBLE.
                    fragment.snackbarLayout?.visibility = 0
                    val dm = fragment.resources.displayMetrics
                    fragment.bottomSheetBehavior.setPeekHeight(dm.heightPixels / 2)
                    fragment.bottomSheet.setNestedScrollingEnabled(true)
                    val sheetLayoutParams = fragment.bottomSheetScrollView.layoutParams
                    // The scroll view fills half the screen minus two 56 dp bars: at 2000 px and
                    // density 2.625, 56 dp is 147 px, giving 1000 − 294 = 706 px.
                    sheetLayoutParams.height = dm.heightPixels / 2 - (56 * dm.density).toInt() * 2
                    fragment.bottomSheetScrollView.setLayoutParams(sheetLayoutParams)
                    val callback = fragment.sizeChangeCallback
                    // addBottomSheetCallback skips a callback it already holds, so repeated opens
                    // register sizeChangeCallback once.
                    fragment.bottomSheetBehavior.addBottomSheetCallback(callback)
                    fragment.galleryViewModel.connectionHandler?.let { ch ->
                        fragment.listViewModel.refreshGallery(ch.token, CollectionUtils.copyOf(fragment.imageSummaryList))
                    }
                    val sheetContent = fragment.snackbarLayout
                    fragment.sheetRecyclerView = sheetContent?.findViewById<RecyclerView>(R.id.sheetRecycler)
                    // The adapter is created and attached only on the first open; later opens
                    // reuse it.
                    if (fragment.navigationHelper == null) {
                        fragment.navigationHelper = FilteringAdapter(
                            fragment.listViewModel.filterCategories,
                            fragment.listViewModel.filterStates,
                            fragment.scrollCallback,
                            0.toByte()
                        )
                        fragment.sheetRecyclerView?.let {
                            it.setHasFixedSize(true)
                            it.layoutManager = LinearLayoutManager(it.context)
                            it.adapter = fragment.navigationHelper
                            it.isNestedScrollingEnabled = false
                        }
                    }
                    // The show-original menu item stays disabled while the sheet is up.
                    fragment.activity?.findViewById<Toolbar>(R.id.action_bar)?.menu?.findItem(R.id.actionShowOriginal)?.isEnabled = false
                    // Collapsed state opens the sheet at the peek height of half the screen set
                    // above.
                    fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            5 -> {
                fragment.hideOverlay()
            }

            6 -> {              // reset the filter and reload the list
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    fragment.galleryViewModel.connectionHandler?.let { ch ->
                        val filterModel = fragment.listViewModel
                        val albumKey = ch.token
                        val resultRef = Ref.ObjectRef<ContentRecord>()
                        val recordRef = Ref.ObjectRef<ContentRecord>()
                        recordRef.element = ContentRecord()
                        // Runs RealmCopyTask inside a Realm transaction with the token, a fresh
                        // record and an empty result holder that the task is expected to fill.
                        filterModel.filteringUseCase.store.realm.executeTransaction(RealmCopyTask(albumKey, recordRef, resultRef))
                        // the task must have set the result
                        resultRef.element
                            ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                        val categoryCount = fragment.listViewModel.filterCategories.size
                        // Marks every item of every filter category as checked, which resets the
                        // filter to show all.
                        for (i in 0 until categoryCount) {
                            fragment.setCategoryChecked(i, fragment.listViewModel.filterCategories[i].items, true)
                        }
                        val filterViewModel = fragment.listViewModel
                        val key = ch.token
                        val imageList = CollectionUtils.copyOf(fragment.imageSummaryList)
                        val repository = filterViewModel.filteringUseCase
                        val album = repository.loadFilterState(key)
                        val states = repository.buildDetailGroups(album, filterViewModel.filterCategories)
                        filterViewModel.filterStates = states
                        // The detail groups just stored are passed in here and then replaced by
                        // the summary filters built from them.
                        filterViewModel.filterStates = filterViewModel.filteringUseCase.buildSummaryFilters(
                            album,
                            states,
                            filterViewModel.lensNames,
                            filterViewModel.selectedLensIds,
                            filterViewModel.dateKeys
                        )
                        val albumImages = filterViewModel.loadSummaries(key)
                        // Counts are reset before applyFilter fills them, and imageList is a copy,
                        // so the fragment's own list is not changed by filtering.
                        filterViewModel.resetCounts()
                        filterViewModel.applyFilter(albumImages, imageList)
                        filterViewModel.filteredResult.postValue(imageList)
                        // Re-reads connectionHandler so the gallery refresh uses the current
                        // token.
                        fragment.galleryViewModel.connectionHandler?.let { current ->
                            fragment.listViewModel.refreshGallery(current.token, CollectionUtils.copyOf(fragment.imageSummaryList))
                        }
                    }
                }
            }

            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // The last branch covers every mode other than 0 to 6.
                    fragment.resetBottomSheet()
                }
            }
        }
    }
}
