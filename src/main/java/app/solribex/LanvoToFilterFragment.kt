/*
 * Runs an image-summary filter screen built from a coordinator layout, a hideable bottom sheet, a
 * select/clear row, an auto-update switch and a one-time banner. onCreate gets the injected
 * factory and navigator, then calls loadCardInfo. That call either starts an image search on the
 * camera session or calls launchTracked. onCreateView binds the views, hides the sheet and
 * attaches LiveData observers to the view lifecycle. onResume sets the toolbar title, shows the
 * banner once, refilters the summaries and recolors the toolbar. Four lazily created view models
 * hold the state, and the three menu actions share the global MediaUtils.frameRateLoading flag as
 * a guard.
 */
package app.solribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.crop.ui.CropFragment
import app.util.collections.CollectionUtils
import app.util.collections.CollectionUtils2
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.album.settings.LayoutChangeListener
import app.album.settings.UiActionHandler
import app.wrapper.MultiCallback
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import app.camera.CameraEventHandler
import app.callbacks.CallbackDispatcher
import app.binding2.CoordinatorBinding
import widget.ViewCallback
import app.data.LanvoToImageSummary
import app.autocapture.RealmTransaction
import app.settings.FunctionObserver
import app.viewmodel.ViewModelFactory
import app.iptc3.LiveDataObserver as MenuLoadingObserver
import app.gallery.ui.GalleryFilterViewModel
import ftpupload.FtpUploadCheckedChangeListener
import app.backend.FindImageRegisterTask

class LanvoToFilterFragment : CropFragment() {
    var adapter: SummaryAdapter? = null
    var applyButton: Button? = null
    var autoSwitch: Switch? = null
    var bannerView: TextView? = null
    lateinit var bottomSheet: View
    var clearLayout: ConstraintLayout? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var dividerView: View? = null
    var emptyStateLayout: ConstraintLayout? = null
    var filterList: RecyclerView? = null
    var iconView: ImageView? = null
    var isCameraConnected: Boolean = true
    var isFilterMode: Boolean = false
    var isPaused: Boolean = false
    var isSelectionMode: Boolean = false
    var isSheetExpanded: Boolean = false
    var labelView: TextView? = null
    var pendingSelection: FilteringAdapter? = null
    var preferences: ViewModelFactory? = null
    var router: FragmentNavigator? = null
    lateinit var bottomSheetScrollView: NestedScrollView
    var selectedIndex: Int = -1
    /**
     * A non-empty list, together with a collapsed sheet, is what enables the confirm item in
     * updateApplyEnabled.
     */
    var selectedItems = ArrayList<LanvoToImageSummary>()
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Each provider index maps to one view model type, as the typed accessor functions below show
     * by their casts: 0 camera, 1 setting, 2 gallery, 3 filter.
     */
    val viewModel = lazy(ViewModelFactoryProvider(this, 0))
    val eventViewModel = lazy(ViewModelFactoryProvider(this, 1))
    val connectionStatus = lazy(ViewModelFactoryProvider(this, 2))
    val filterState by lazy { ViewModelFactoryProvider(this, 3)() as LanvoToFilterViewModel }

    var summaryList: RecyclerView? = null
    /**
     * updateSummaryList filters this list, not the adapter's summaries, each time it runs.
     */
    var imageSummaryList: ArrayList<LanvoToImageSummary> = arrayListOf()
    /**
     * closeBottomSheet removes this listener from the view tree observer.
     */
    val layoutListener = LayoutChangeListener(this, 3)
    val bottomSheetCallback = ViewCallback(this, 0)

    var switchLabel: TextView? = null

    val dismissAction = MultiCallback(23, this)
    val clickHandler = ActionClickListener(this, 0)

    private var menuLoadingObserver: MenuLoadingObserver? = null

    /**
     * The loading observer is registered each time the menu is created, in place of the earlier
     * menu's. The confirm item's enabled state is then recomputed against the new menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The observer is bound to the fragment's lifecycle, not the view's, so without this
        // removal each menu rebuild would leave another observer holding an older menu.
        menuLoadingObserver?.let { this.eventViewModel().isLoadingLiveData.removeObserver(it) }
        menuLoadingObserver = MenuLoadingObserver(this, menu, 4).also { this.eventViewModel().isLoadingLiveData.observe(this, it) }
        updateApplyEnabled()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var binding = CoordinatorBinding.inflate(inflater, container, false)
        // Forces the camera view model to be created before the binding is set up.
        viewModel()
        binding.setLifecycleOwner(viewLifecycleOwner)
        val contentView = binding.root
        filterList = contentView.findViewById(R.id.filter_image_list)
        // The loading flag is cleared each time the view is built, before the observers below
        // attach to it.
        eventViewModel().setLoading(false)
        // Each ClickHandler gets a distinct index (0 to 5) for the view it is attached to.
        clearLayout = contentView.findViewById<ConstraintLayout?>(R.id.layout_rate_selection).also { it?.setOnClickListener(ClickHandler(this, 0)) }
        iconView = contentView.findViewById(R.id.icon_clear)
        labelView = contentView.findViewById(R.id.rate_selection_label)
        emptyStateLayout = contentView.findViewById<ConstraintLayout?>(R.id.layout_rate_unselection).also { it?.setOnClickListener(ClickHandler(this,3)) }

        // The info button lives in the activity's layout, so no listener is set when the fragment
        // is not attached.
        val activity = activity
        var view: ImageView? = null
        if (activity != null) {
            view = activity.findViewById(R.id.info_button)
        }
        view?.setOnClickListener(ClickHandler(this, 4))

        switchLabel = contentView.findViewById(R.id.txt_lanvoto_filter_autoupdate)
        applyButton = contentView.findViewById<Button?>(R.id.apply_button).also { it?.setOnClickListener(ClickHandler(this, 5)) }
        autoSwitch = contentView.findViewById<Switch?>(R.id.auto_update_switch)?.apply {
            setOnLongClickListener(NoOpLongClickListener())
            setOnCheckedChangeListener(FtpUploadCheckedChangeListener(this@LanvoToFilterFragment, this, 2))
            setOnTouchListener(SwitchTouchListener(this,0))
        }

        bottomSheet = contentView.findViewById(R.id.filter_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // The sheet starts hideable and hidden; closeBottomSheet puts it back in this same state.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetScrollView = contentView.findViewById(R.id.info_status_scroll)
        dividerView = contentView.findViewById(R.id.filter_divider)
        summaryList = contentView.findViewById(R.id.filter_button_container)

        filterState().reloadFilters(viewModel().downloadPaused)

        // The banner is only looked up while the gallery message is unshown, so after that
        // bannerView stays null and onResume skips it.
        if (!connectionStatus().galleryMessageShown) {
            bannerView = contentView.findViewById<TextView?>(R.id.txt_lanvoto_filter_message).also {
                if (it != null) {
                    // Narrow the banner on small screens
                    val shortSide: Int
                    if (resources.displayMetrics.heightPixels > resources.displayMetrics.widthPixels) {
                        shortSide = resources.displayMetrics.widthPixels
                    } else {
                        shortSide = resources.displayMetrics.heightPixels
                    }
                    // Example at density 2: the threshold is 684 px, so a 600 px short side sets
                    // the banner width to 600 − 84 = 516 px; at 700 px the width is left as laid
                    // out.
                    if (shortSide < ((320 + 22) * resources.displayMetrics.density).toInt()) {
                        val params = it.layoutParams
                        params.width = shortSide - (42 * resources.displayMetrics.density).toInt()
                        it.layoutParams = params
                    }
                }
            }
        }

        coordinatorLayout = contentView.findViewById(R.id.layout_lanvoto_filter)
        coordinatorLayout?.visibility = 0

        contentView.findViewById<TextView?>(R.id.info_status_start_link)?.setOnClickListener(ClickHandler(this, 1))
        contentView.findViewById<TextView>(R.id.info_status_end_link).setOnClickListener(ClickHandler(this,2))

        // These observers use viewLifecycleOwner, so they are dropped when the view is destroyed
        // and are not duplicated when onCreateView runs again.
        viewModel().ftpStatusLiveData.observe(viewLifecycleOwner, LiveDataObserver(this,0) )
        eventViewModel().isLoadingLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        filterState().resultLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        viewModel().connectionStatusLive.observe(viewLifecycleOwner, FunctionObserver(UiActionHandler(16, this), 7))
        viewModel().focusLiveData3.observe(viewLifecycleOwner, LiveDataObserver(this, 3) )
        return contentView
    }

    fun updateSelectMenuVisibility(hasSelection: Boolean) {
        // Outside selection mode both items are hidden. In selection mode, with a selection only
        // the disabled item shows, and with none only the enabled item shows.
        requireActivity().findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.action_lanvoto_enabled).isVisible = ((isSelectionMode) && !hasSelection)
        requireActivity().findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.action_lanvoto_disabled).isVisible = ((isSelectionMode) && hasSelection)
    }

    fun setClearEnabled(arg1: Boolean) {
        // The row, its icon and its label are always enabled or disabled together.
        clearLayout?.isEnabled = arg1
        iconView?.isEnabled = arg1
        labelView?.isEnabled = arg1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Ids other than confirm are handled in this branch; confirm falls through to the code
        // after it.
        if (itemId != R.id.action_slot_confirm) {
            if (itemId == R.id.action_lanvoto_enabled) {
                // While the shared flag is set, every handled item returns false and does nothing.
                if (MediaUtils.frameRateLoading) {
                    return false
                }
                MediaUtils.frameRateLoading = true
                GlobalScope.launch((Dispatchers.Main), CoroutineStart.DEFAULT, SleepDispatchCoroutine(400L, null))
                val summaryAdapter = adapter
                if (summaryAdapter != null) {
                    summaryAdapter.selectedIds.clear()
                    // The selection is cleared, then each summary is recorded once, so the
                    // selection ends up as every summary; the full-range notify then redraws all
                    // rows.
                    val list2 = summaryAdapter.summaries.iterator()
                    while (list2.hasNext()) {
                        val next = list2.next()
                        summaryAdapter.recordSelection(next)
                    }
                    summaryAdapter.notifyItemRangeChanged(0, summaryAdapter.summaries.size, null)
                }
                val currentAdapter = adapter
                if (currentAdapter != null) {
                    val stableIds = currentAdapter.getSelectedIds()
                    val status2 = !stableIds.isEmpty()
                    // With no summaries the selection stays empty, so clear stays disabled and the
                    // enabled menu item stays visible.
                    setClearEnabled(status2)
                    updateSelectMenuVisibility(!stableIds.isEmpty())
                    return true
                }
            } else {
                // Unknown ids return false and are left to default handling; the disabled item is
                // also ignored while the flag is set.
                if (itemId != R.id.action_lanvoto_disabled || MediaUtils.frameRateLoading) {
                    return false
                }
                MediaUtils.frameRateLoading = true
                GlobalScope.launch((Dispatchers.Main), CoroutineStart.DEFAULT, SleepDispatchCoroutine(400L, null))
                val summaryAdapter = adapter
                if (summaryAdapter != null) {
                    summaryAdapter.selectedIds.clear()
                    summaryAdapter.notifyItemRangeChanged(0, summaryAdapter.summaries.size, null)
                }
                setClearEnabled(false)
                val currentAdapter = adapter
                if (currentAdapter != null) {
                    updateSelectMenuVisibility(!currentAdapter.getSelectedIds().isEmpty())
                }
            }
            return true
        }
        if (MediaUtils.frameRateLoading) {
            return false
        }
        MediaUtils.frameRateLoading = true
        GlobalScope.launch((Dispatchers.Main), CoroutineStart.DEFAULT, SleepDispatchCoroutine(400L, null))
        // Confirm sets the loading flag, which the observers registered on it react to, and
        // disables clear.
        eventViewModel().setLoading(true)
        setClearEnabled(false)
        return true
    }

    override fun onResume() {
        super.onResume()
        val status = false

        // The same false value resets both the paused flag and the connecting state on each
        // resume.
        this.isPaused = status

        this.viewModel().setConnecting(status)

        val savedCategory = this.filterState().selectedSlotId
        val savedSlotId = filterState().selectedDirId
        var selectedItems = filterState().selectedFolderName;
        var empty = ""
        // For categories 65537 and 131073 the title becomes that category's label. The subtitle is
        // the folder name in brackets unless selectedDirId is 0; for category 65537 with dir 5 and
        // folder "A", that gives the library label and "[A]".
        when (savedCategory) {
            0 -> {
                // No category: the folder name is the title
            }
            65537 -> {
                var msg = requireActivity().getString(R.string.lanvoto_category_library)
                if (savedSlotId == 0) empty = "" else empty = "[" + selectedItems + "]"
                selectedItems = msg
            }
            131073 -> {
                val string38 = requireActivity().getString(R.string.lanvoto_category_favorites)
                if (savedSlotId == 0) empty = "" else empty = "[" + selectedItems + "]"
                selectedItems = string38

            }
            else -> selectedItems = ""
        }
        var activity = activity
        var group = activity?.findViewById<Toolbar>(R.id.toolbar)
        if (group != null) {
            group.title = selectedItems
            group.subtitle = empty
        }
        // The message is marked shown before the banner is revealed, so later view rebuilds never
        // look the banner up again.
        if ((bannerView) != null && !connectionStatus().galleryMessageShown) {
            connectionStatus().markGalleryMessageShown()
            bannerView!!.visibility = View.VISIBLE
        }
        // Summaries are refiltered on every resume, and only after that is the toolbar recolored.
        updateSummaryList()
        updateToolbarColor()
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        val toolbar = activity?.findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar == null) {
            return
        }
        // Leaving the screen restores the title color that updateToolbarColor may have changed.
        val textColor = resources.getColor(R.color.button_text_color, activity?.theme)
        toolbar.setTitleTextColor(textColor)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val injector = componentHolder.component
        preferences = injector.createViewModelFactory()
        router = injector.createRouter()
        // This runs before onCreateView, so on first creation the view fields that loadCardInfo
        // touches are still null and its safe calls skip them.
        loadCardInfo()
    }

    fun closeBottomSheet() {
        val rootView = view
        if (rootView != null) {
            // Removing the listener stops layout callbacks once the sheet is closed.
            rootView.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        isSheetExpanded = false
        applyButton?.isEnabled = true
        val divider = dividerView
        if (divider != null) {
            val layoutParams = divider.layoutParams
            // The divider returns to 1 dp; at density 3 that is 3 px.
            layoutParams.height = (1 * resources.displayMetrics.density).toInt()
            divider.layoutParams = layoutParams
        }
        // Same hideable/hidden settings as in onCreateView, so the sheet ends in its initial
        // configuration.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        summaryList?.requestLayout()
        // Recomputed last, after isSheetExpanded is false, so confirm reflects the closed sheet.
        updateApplyEnabled()
    }

    fun filterState(): LanvoToFilterViewModel = filterState

    fun connectionStatus(): GalleryFilterViewModel = connectionStatus.value as GalleryFilterViewModel

    fun eventViewModel(): LanvoToSettingViewModel = eventViewModel.value as LanvoToSettingViewModel

    fun viewModel(): CameraConnectViewModel = viewModel.value as CameraConnectViewModel

    fun setEmptyStateVisible(isEmpty: Boolean) {
      // Exactly one of the two layouts is visible: true shows clearLayout, false shows
      // emptyStateLayout.
      if (isEmpty) {
          emptyStateLayout?.visibility = View.GONE
          clearLayout?.visibility = View.VISIBLE
        } else {
          emptyStateLayout?.visibility = View.VISIBLE
          clearLayout?.visibility = View.GONE
      }
      
    }

    fun updateSummaryList() {
        var layout = coordinatorLayout
        // Nothing is done until onCreateView has set the coordinator layout.
        if(layout == null) return

        val filterViewModel = filterState()
        // Keeps only the summaries for which the predicate built from the filter view model
        // returns true.
        val filtered = imageSummaryList.asSequence().filter { UiActionHandler(14, filterViewModel).invoke(it) as Boolean }.toCollection(ArrayList())
        val state = filterState()
        val summaries = CollectionUtils.toMutableList(filtered)
        // Only rebuild the date filter when the number of shown items changed
        if (state.filterCount != summaries.size) {
            // The capacity hint is the summary count, or 10 when that size is unknown.
            val dates = ArrayList<String>(CollectionUtils2.collectionSizeOrDefault(summaries, 10))
            for (summary in summaries as ArrayList<LanvoToImageSummary>) {
                // Dates are the taken-at texts the DATE rows and the filter compare.
                summary.tookAtText?.let(dates::add)
            }
            // Dates are de-duplicated and then sorted, so ["b","a","b"] becomes ["a","b"].
            val list3 = ArrayList(CollectionUtils.sorted(CollectionUtils.distinct(dates)))
            state.filterResults = list3
            val category = ItemCategory.DATE
            val filteringUseCase = state.filteringUseCase
            val repository = filteringUseCase.repository
            // The DATE category is stored with the new date list, and the groups are then merged
            // from the loaded settings, the previous groups and those dates.
            val transaction = RealmTransaction(8, category, list3)
            repository.realm.executeTransaction(transaction)
            state.filterGroups = filteringUseCase.mergeFilterGroups(filteringUseCase.loadFilterSettings(), state.filterGroups, state.filterResults)
            state.applyFilters(ArrayList(summaries))
        } else {
            state.applyFilters(ArrayList(summaries))
        }
        // Stored after either branch, so the next call compares against the count shown now.
        state.filterCount = summaries.size
    }

    fun loadCardInfo() {

        // A search starts only when the camera view model has no selected items; otherwise only
        // launchTracked runs.
        if (this.viewModel().selectedItems.isEmpty()) {
            this.viewModel().isBillingChecked = true
            this.viewModel().markPendingSearch()


            val cameraViewModel = viewModel()
            val cameraManager = cameraViewModel.cameraManager
            val counterData = CameraEventHandler(cameraViewModel)
            val ftpNotificationSession = cameraManager.cameraSession
            val session = ftpNotificationSession
            // With no camera session, no search is started and no error is reported.
            if (session != null) {
                session.paused = false
                val status = session.cameraSession.isConnected()

                // A disconnected session reports FAILED_COMMUNICATION_TO_CAMERA and submits no
                // task.
                if (status == false) {
                    counterData.onFindCameraImageError(FindCameraImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                } else {
                    try {
                        
                        val camera = session
                        // The codec-support flag is passed into the register task together with
                        // the dispatcher that reports to the event handler.
                        val status2 = camera.isVideoCodecSupported()
                        val dispatcher = CallbackDispatcher(24, camera, counterData)
                        val registerTask =  FindImageRegisterTask(camera.cameraImageReceiver, status2, dispatcher)
                    
                        // Submission and recording of the returned task happen under the session's
                        // lock, so they are serialized with other code that locks on it.
                        synchronized(camera.lock, {
                        camera.completedDownloadTasks.add(camera.connectionManager.submitTask(registerTask))
                        })
                    } catch (e: Exception) {
                        // Any exception while building or submitting the task is reported as
                        // SYSTEM_ERROR.
                        counterData.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                    }

                    
                  }

            }
            

            
            // Missing categories or groups reload the filters and turn auto-update off, both the
            // switch and filterActive, and grey out its label.
            if (this.filterState().filterCategories.isEmpty() || this.filterState().filterGroups.isEmpty()) {
                this.filterState().reloadFilters(this.viewModel().downloadPaused)
                autoSwitch?.isChecked = false
                this.filterState().filterActive = false
                switchLabel?.setTextColor(resources.getColor(R.color.input_label_text_color_disabled, null))
            }
            return
        } 
        this.viewModel().launchTracked()
    }

    fun updateApplyEnabled() {
        // Confirm is enabled only while the sheet is closed and something is selected: closed with
        // 2 items enables it, while an open sheet or an empty list disables it.
        val inactive = !isSheetExpanded && !selectedItems.isEmpty()
        requireActivity().findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.action_slot_confirm).isEnabled = inactive
    }

    fun dismissPromoBanner() {
        bannerView?.visibility = 8
        // Clearing the reference keeps onResume from showing the banner again.
        bannerView = null
    }

    fun updateToolbarColor() {
        val status = viewModel().bonjourStatusLiveData
        val st = status.value
        if (st != null) {
            // A non-zero count shows the info button and the button text color, except in
            // selection mode, where the button is hidden and the title color is left as is.
            if (viewModel().bonjourStatusLiveData.value!!.count != 0) {
                if (isSelectionMode) {
                    activity?.findViewById<ImageView>(R.id.info_button)?.visibility = View.GONE
                    return
                }
                activity?.findViewById<ImageView>(R.id.info_button)?.visibility = View.VISIBLE
                activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(resources.getColor(R.color.button_text_color, activity?.theme))
                return
            }
        }
        // With no status or a zero count, the info button is hidden and the title uses the toolbar
        // label color.
        activity?.findViewById<ImageView>(R.id.info_button)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(resources.getColor(R.color.toolbar_label_text_color, activity?.theme))
      }
}
