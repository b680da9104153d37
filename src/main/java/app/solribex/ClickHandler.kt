/*
 * Handles every click on the LanvoTo filter screen, with the action number given at construction
 * choosing the behaviour. Action 0 saves the current selection, 1 re-applies the filter and
 * rebuilds the group counts, 2 closes the bottom sheet, 3 dismisses the promo banner, 4 opens the
 * folder-select fragment, and any other value opens the filter bottom sheet. Actions 0, 1, 2 and 4
 * set MediaUtils.frameRateLoading and launch SleepDispatchCoroutine(400L). While that shared flag
 * is set, every branch except action 3 ignores the click.
 */
package app.solribex

import app.album.settings.UiActionHandler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger
import app.data.LanvoToImageSummary
import app.data.ProfileSettings
import app.realm.store.CopyFieldsTransaction
import app.util.FragmentUtils

/**
 * Click handler for the frame I/O filter screen.
 */
class ClickHandler(
    val host: LanvoToFilterFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The flag is checked and then set on the main thread before any work runs, so a
                // second tap arriving while it is still set does nothing here or in the other
                // guarded actions.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // GlobalScope makes this 400 ms coroutine independent of the fragment's
                    // lifecycle, so it keeps running even if the screen goes away.
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // The save runs on Dispatchers.Default, off the main thread, and is cancelled
                    // when the LanvoTo view model's scope is cleared. The picked ids are read here,
                    // before the select mode that setLoading(false) ends drops them.
                    val selectedIds = host.adapter?.let { it.getSelectedIds().toList() }
                    host.eventViewModel().viewModelScope.launch(Dispatchers.Default) { saveLanvoToSelection(host, selectedIds) }
                    host.eventViewModel().setLoading(false)
                }
            }
            1 -> { // store a new filter setting and re-apply filtering
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))

                    val repository = host.filterState().filteringUseCase.repository
                    // The ObjectRef is passed into the transaction so that a value set inside it
                    // can be read after executeTransaction returns. If it stays null, the click
                    // ends in UninitializedPropertyAccessException.
                    val result = Ref.ObjectRef<ProfileSettings>()
                    val setting = ProfileSettings()
                    repository.realm.executeTransaction(CopyFieldsTransaction(setting, result, 0))
                    if (result.element == null) {
                        throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                    }

                    // The filtered list is taken from the fragment's current imageSummaryList,
                    // using the predicate built from the filter state, before the groups are
                    // rebuilt below.
                    val items = host.imageSummaryList
                    @Suppress("UNCHECKED_CAST")
                    val filtered = items.asSequence()
                        .filter(UiActionHandler(14, host.filterState()) as (LanvoToImageSummary) -> Boolean)
                        .toList()

                    val viewModel = host.filterState()
                    val filterFlag = host.viewModel().downloadPaused
                    val useCase = viewModel.filteringUseCase
                    val settings = useCase.loadFilterSettings()
                    // Groups are built in two steps. The first uses the settings, the categories
                    // and downloadPaused. The second merges that result with filterResults, and it
                    // reads the filterGroups the first step just wrote, so the two calls cannot be
                    // swapped.
                    viewModel.filterGroups = useCase.buildGroups(settings, viewModel.filterCategories, filterFlag)
                    viewModel.filterGroups = useCase.mergeFilterGroups(settings, viewModel.filterGroups, viewModel.filterResults)
                    // The counts are cleared before the per-item updateCounts loop, so the loop
                    // starts from a reset state rather than adding to earlier totals.
                    viewModel.resetCounts()

                    filtered.forEach {
                        viewModel.updateCounts(it)
                    }

                    // postValue delivers a new ArrayList copy to observers later on the main
                    // thread, so updateSummaryList on the next line runs before the observers
                    // receive it.
                    viewModel.resultLiveData.postValue(ArrayList(filtered))
                    host.updateSummaryList()
                }
            }
            2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    host.closeBottomSheet()
                }
            }
            // This action has no debounce guard, so it runs on every tap.
            3 -> {
                host.dismissPromoBanner()
            }
            4 -> { // open the Frame.io folder selection screen
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))

                    val router = host.router!!
                    val activity = router.activity

                    val fragmentManager = activity.supportFragmentManager
                    val tx = FragmentUtils.createTransition(
                        fragmentManager,
                        fragmentManager,
                        R.anim.fade_in,
                        R.anim.fade_in
                    )
                    // add places the folder-select fragment over R.id.container rather than
                    // replacing what is there, under the tag LanvoToFolderSelectFragment.
                    tx.add(R.id.container, LanvoToFolderSelectFragment(), "LanvoToFolderSelectFragment")
                    tx.commit()

                    // The activity toolbar is switched to the folder screen: a new title, a
                    // cleared subtitle, and a back arrow whose click goes to
                    // app.camera.ClickHandler with action 3.
                    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                    toolbar.title = activity.getString(R.string.frame_io_folder_select_title)
                    toolbar.subtitle = ""
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                    toolbar.setNavigationOnClickListener(
                        app.camera.ClickHandler(router, 3)
                    )
                    router.hideLanvoToStatus()
                    activity.findViewById<ImageView>(R.id.hamburger).visibility = View.GONE
                    host.closeBottomSheet()
                }
            }
            else -> { // open the filter bottom sheet
                // This branch reads the shared flag but does not set it.
                if (!MediaUtils.frameRateLoading) {
                    AnalyticsLogger.releaseAfter(5000L)
                    host.dismissPromoBanner()
                    host.isFilterMode = true

                    val rootView = host.view
                    if (rootView != null) {
                        val observer = rootView.viewTreeObserver
                        if (observer != null) {
                            observer.addOnGlobalLayoutListener(host.layoutListener)
                        }
                    }

                    host.selectedIndex = host.resources.configuration.orientation
                    host.isSheetExpanded = true

                    val filterButton = host.applyButton
                    if (filterButton != null) {
                        filterButton.isEnabled = false
                    }

                    val settingsContainer = host.bottomSheet
                    if (settingsContainer != null) {
                        settingsContainer.visibility = View.VISIBLE
                    }

                    val metrics = host.resources.displayMetrics
                    // The peek height is half the screen height in pixels, for example 1080 on a
                    // display 2160 pixels tall.
                    host.bottomSheetBehavior.setPeekHeight(metrics.heightPixels / 2)

                    host.bottomSheet.isNestedScrollingEnabled = true

                    val scrollLayoutParams = host.bottomSheetScrollView.layoutParams
                    // The scroll height is half the screen minus two 56 dp bars in pixels. At 2160
                    // pixels tall and density 3.0 this gives 1080 - 168 * 2 = 744.
                    scrollLayoutParams.height = metrics.heightPixels / 2 - (56 * metrics.density).toInt() * 2
                    host.bottomSheetScrollView.layoutParams = scrollLayoutParams

                    host.bottomSheetBehavior.addBottomSheetCallback(host.bottomSheetCallback)

                    // The category list is the sheet's recycler that onCreateView looked up.

                    if (host.pendingSelection == null) {
                        // The category adapter is built and attached only on the first opening.
                        // Later openings reuse pendingSelection, whose data LiveDataObserver
                        // action 2 refreshes.
                        host.pendingSelection = FilteringAdapter(
                            host.filterState().filterCategories,
                            host.filterState().filterGroups,
                            host.dismissAction
                        )
                        host.summaryList?.apply {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(context)
                            adapter = host.pendingSelection
                            isNestedScrollingEnabled = false
                        }
                    }

                    // The sheet opens collapsed, at the peek height set above.
                    host.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    host.updateApplyEnabled()
                }
            }
        }
    }
}
