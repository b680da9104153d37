/*
 * Shows the album list screen and handles its toolbar actions. Stored albums from the view model
 * are merged with image summaries into sorted MediaItem rows for GalleryAdapter. The same fragment
 * handles the lock screen, camera menu, remote mode and auto capture menu actions, and plays
 * one-time hint animations. Shared state lives in the lazily resolved CameraConnectViewModel, and
 * observers registered in onCreateView call back into this fragment through LanvoToObserver
 * indexes. onCreate must run first because it sets topRouter, and onCreateView sets the views that
 * the update methods write to.
 */
package app.album

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.MultiStateAnimatorListener
import app.callback.DialogClickListener
import app.callback.FilterPredicate
import app.callback.SwitchFunction
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import app.camera.ClickHandler
import app.camera.DialogRunnable
import app.camera.menu.DialogDismissListener
import app.camera.menu.MenuEnableObserver
import app.camera.session.SubscribeStatusHolder
import app.crop.ui.CropFragment
import app.data.AlbumSummary
import app.data.DialogConfig
import app.data.MediaItem
import app.binding2.SettingsLayoutBinding
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.viewmodel.ViewModelFactory
import app.dialog.AlertDialogFragment
import app.solribex.LanvoToFilterViewModel
import app.solribex.LanvoToSettingViewModel
import app.gallery.ui.GalleryActionsFragment
import app.wrapper.MultiCallback
import app.iptc3.LiveDataObserver
import app.album.CameraSettingsLoader
import com.belvelia.norvabex.R
import com.google.android.gms.internal.measurement.m0_2
import app.state.AnimationStateHolder
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.TopViewModel
import com.belvelia.norvabex.presentation.top.albumlist.AlbumListLifecycleObserver
import com.belvelia.norvabex.presentation.top.autocapture.data.RemoteModePossibleModel
import com.belvelia.norvabex.utils.BuildConfigUtils
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.backend.AutoCaptureModeTask

class AlbumListFragment : CropFragment() {
    //region fields
    lateinit var albumListHolder: ViewModelFactory
    /**
     * Navigation helper taken from the component in onCreate; screen switches and UI-thread dialog
     * runnables go through it.
     */
    lateinit var topRouter: FragmentNavigator
    lateinit var animationState: AnimationStateHolder
    /**
     * Shown when the album list is empty and made INVISIBLE otherwise; it is set in onCreateView,
     * so the update methods need the view to exist.
     */
    lateinit var textNoAlbum: TextView
    /**
     * Last combined list handed to the adapter. cancelSyncAnimation and startSyncAnimation read
     * its size, so one of the update methods must have filled it first.
     */
    lateinit var adapterList: ArrayList<MediaItem>
    var adapter: GalleryAdapter? = null
    var animationPending = false
    lateinit var animationView: View
    /**
     * Assigned only in startSyncAnimation, from the activity layout rather than this fragment's
     * view.
     */
    lateinit var syncAnimationView: View
    lateinit var fab: View
    /**
     * True until the first onResume completes, which limits the subscription validity notice to
     * that first resume.
     */
    var firstResume = true
    /**
     * Cleared when the first-time animation starts; while it is false, startSyncAnimation and
     * checkLanvoToMessage do nothing.
     */
    var isAnimationReady = true
    /**
     * Set to false when the sync animation starts and back to true in cancelSyncAnimation. While
     * it is false, the first-time animation, the first-launch flow and the message check are all
     * held back.
     */
    var isVisibleNow = true
    /**
     * Despite its name, this holds whether this list is the topmost fragment, as computed by
     * isAlbumListOnTop. onPause clears it, which makes later checks query the fragment stack
     * again.
     */
    var hasAlbums = true
    /**
     * When it is true, the next isAlbumListOnTop call reports true once; every call resets it.
     */
    var pendingRefresh = false
    /**
     * Holds the monitoring job started by startRemoteMode.
     */
    var syncJob: Job? = null
    /**
     * Registered in onCreate, because activity-result registration must happen before the fragment
     * reaches STARTED.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var overflowMenu: PopupMenu? = null
    /**
     * The same instance is added to the process lifecycle in onCreate and removed in onDestroy, so
     * the reference has to be kept.
     */
    private var processObserver: AlbumListLifecycleObserver? = null
    /**
     * Both menu observers are kept so that onCreateOptionsMenu can detach the previous ones before
     * attaching new ones, which stops observers from piling up on each menu rebuild.
     */
    private var menuAutoCaptureObserver: LiveDataObserver? = null
    private var menuLockObserver: MenuEnableObserver? = null
    /**
     * The three lazies share one initializer class and differ only by index: 1 is the main view
     * model, 2 is cast to LanvoToSettingViewModel and 3 to LanvoToFilterViewModel. Each one
     * resolves on first access.
     */
    val viewModelLazy = lazy(LazyViewModelInitializer(this, 1))
    val syncStateLazy = lazy(LazyViewModelInitializer(this, 2))
    val albumCacheLazy = lazy(LazyViewModelInitializer(this, 3))

    /**
     * Casts the lazy value on every access; the first read creates the view model.
     */
    val viewModel: CameraConnectViewModel
        get() = viewModelLazy.value as CameraConnectViewModel
    //endregion

    //region onOptionsItemSelected
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the menu is locked, every item is refused before any tap flag is touched.
        if (viewModel.menuLocked.value == true) {
            return false
        }
        // Every branch that does work first checks the shared MediaUtils.frameRateLoading flag, so
        // one accepted tap in any guarded branch blocks all of them. Only the lock screen and
        // apply branches return true; all other paths leave the event unconsumed.
        val itemId: Int = item.itemId
        if (itemId == R.id.action_notification_list_5e) {
            if (!MediaUtils.frameRateLoading) {
                // blocks repeated taps until the delayed reset has run
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                topRouter.showLockScreen()
                overflowMenu?.dismiss()
                // If the gallery fragment is visible, its bottom sheet is reset, it is marked as
                // not displayed and it is flagged as returning from the gallery, so the lock
                // screen does not open over it.
                val galleryFragment = activity?.supportFragmentManager?.findFragmentByTag("gallery")
                if (galleryFragment != null && galleryFragment.isVisible) {
                    val gallery = galleryFragment as GalleryActionsFragment
                    gallery.resetBottomSheet()
                    gallery.galleryViewModel.setGalleryDisplayState(TopViewModel.GalleryDisplayState.NOT_DISPLAYED)
                    gallery.galleryViewModel.returnFromGallery = true
                }
                return true
            }
        } else if (itemId == R.id.action_apply) {
            // This action has no tap guard.
            topRouter.showAppSetting()
            return true
        } else if (itemId == R.id.action_overflow) {
            // The overflow tap only sets the guard and returns false.
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                return false
            }
        } else if (itemId == R.id.action_notification_list_87) {
            // When the guard is already set, the group is hidden. Otherwise the group is shown and
            // the remote-mode entry is shown or hidden depending on isRemoteModeActive.
            if (MediaUtils.frameRateLoading) {
                item.subMenu?.setGroupVisible(R.id.group_album_list_88, false)
            } else {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                item.subMenu?.setGroupVisible(R.id.group_album_list_88, true)
                if (isRemoteModeActive()) {
                    item.subMenu?.findItem(R.id.action_album_list_3b)?.isVisible = true
                    if (viewModel.isRemoteMode) {
                        // The title is written to the item found on the activity toolbar's menu,
                        // and its text depends on whether remote mode is currently on.
                        requireActivity().findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.action_album_list_3b).title =
                            getString(R.string.album_list_text_111)
                    } else {
                        requireActivity().findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.action_album_list_3b).title =
                            getString(R.string.album_list_text_11a)
                    }
                } else {
                    item.subMenu?.findItem(R.id.action_album_list_3b)?.isVisible = false
                }
                // If the submenu has the auto-capture entry, the LanvoTo state is refreshed and
                // the entry is hidden. Both outcomes return false.
                val autoCaptureItem = item.subMenu?.findItem(R.id.action_album_list_4f)
                if (autoCaptureItem != null) {
                    viewModel.refreshLanvoToState()
                    autoCaptureItem.isVisible = false
                    return false
                }
            }
        } else if (itemId == R.id.action_album_list_43) {
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                viewModel.isAlbumListActive = false
                val v_ = topRouter
                val a1 = v_.activity
                // The camera menu fragment is added only when no fragment tagged "camera_menu"
                // exists, so repeated taps do not stack copies. The same animation is used for
                // enter and exit.
                if (a1.supportFragmentManager.findFragmentByTag("camera_menu") == null) {
                    val fragmentManager = a1.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_editor)
                    transaction.add(R.id.container, CameraMenuFragment(), "camera_menu")
                    transaction.commit()
                }
                v_.hideMainViews()
                val toolbar: Toolbar = a1.findViewById<Toolbar>(R.id.tool_bar)
                toolbar.setNavigationIcon(R.drawable.ic_nav_back)
                toolbar.setNavigationOnClickListener(ClickHandler(v_, 8))
                // Locks portrait; returnToAlbumList sets the orientation back to unspecified.
                a1.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (viewModel.isRemoteMode) {
                    topRouter.updateAutoCaptureTagBar(true)
                    return false
                }
            }
        } else if (itemId == R.id.action_album_list_3b) {
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                // Starting remote mode has two gates in order. If the caution preference is unset,
                // dialog kind 3 is shown; if canStartRemoteMode fails, dialog kind 1 is shown. A
                // missing application context counts as an unchecked caution.
                if (!viewModel.isRemoteMode) {
                    val applicationContext = viewModel.context.applicationContext
                    val cautionChecked = if (applicationContext != null) {
                        val sharedPreferences =
                            applicationContext.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                        sharedPreferences.getBoolean(SharedPrefsUtils.Key.IS_AUTO_CAPTURE_CAUTION.value, false)
                    } else {
                        false
                    }
                    if (!cautionChecked) {
                        val v_ = topRouter
                        v_.activity.runOnUiThread(DialogRunnable(v_, 3))
                        return false
                    }
                    if (!viewModel.canStartRemoteMode()) {
                        val v_ = topRouter
                        v_.activity.runOnUiThread(DialogRunnable(v_, 1))
                        return false
                    }
                    startRemoteMode()
                    return false
                }
                // When remote mode is on, the plain stop dialog is used unless auto capture is
                // executing. In that case a separate dialog is shown, and both of its buttons go
                // through FragmentClickListener.
                if (viewModel.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE) {
                    showStopRemoteModeDialog()
                    return false
                }
                // With no activity, no dialog is shown and control falls through to the final
                // return false.
                val activity = activity
                if (activity != null) {
                    val tg = getString(R.string.album_list_title_267)
                    val btngostop = getString(R.string.album_list_go_stop_button_030)
                    val btncancel = getString(R.string.album_list_cancel_button_02a)
                    val bundle = Bundle()
                    bundle.putString("title", "")
                    bundle.putString("message", tg)
                    bundle.putString("positive", btngostop)
                    bundle.putString("negative", btncancel)
                    AlertDialogFragment().apply {
                        arguments = bundle
                        this.positiveListener = FragmentClickListener(this@AlbumListFragment, 0)
                        this.negativeListener = FragmentClickListener(this@AlbumListFragment, 2)
                    }
                        .show(activity.supportFragmentManager, "stop_auto_capture_dialog")
                    return false
                }
            }
        } else if (itemId == R.id.action_album_list_4f && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            viewModel.prepareAutoCapture()
            // Null LiveData values count as false for both flags handed to the capture path.
            val booleanValue1: Boolean = viewModel.autoCaptureEnabled.value ?: false
            val booleanValue2: Boolean = viewModel.autoCaptureAvailable.value ?: false
            // In remote mode, a CameraFtpClient callback carries both flags into an
            // AutoCaptureModeTask on the session's repository. Without a session nothing is
            // submitted. Outside remote mode, AutoCaptureStartJob runs on GlobalScope's default
            // dispatcher.
            if (isRemoteModeActive()) {
                val vm = viewModel
                val callback = CameraFtpClient()
                callback.client = this
                callback.autoCaptureEnabled = booleanValue1
                callback.connectionReady = booleanValue2
                val downloadManager = vm.cameraManager.cameraSession
                if (downloadManager != null) {
                    val task = AutoCaptureModeTask(downloadManager.connectionHolder2, callback)
                    downloadManager.imageDetailRepository.submit(task)
                    return false
                }
            } else {
                GlobalScope.launch(block = AutoCaptureStartJob(this, booleanValue1, booleanValue2, null))
            }
        }
        return false
    }
    //endregion

    override fun onPause() {
        super.onPause()
        // Clearing this forces startSyncAnimation and checkLanvoToMessage to query
        // isAlbumListOnTop again after the pause.
        hasAlbums = false
        // When the saved message state is not used, the in-memory shown flag is written back
        // through its setter.
        if (!viewModel.usesSavedMessageState()) {
            viewModel.setAlbumMessageShown(viewModel.isAlbumMessageShown)
        }
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        // The connection check and camera refresh run before updateAlbums, and updateAlbums reads
        // the connection LiveData for the adapter.
        vm.startConnectionCheck()
        vm.refreshCameraState()
        updateAlbums()
        // The subscription is refreshed only when the list is ready, the user is logged in, no
        // check has happened yet and the current status reports subscribing.
        if (viewModel.isAlbumListReady && viewModel.isLoggedIn) {
            if (!viewModel.isSubscriptionChecked) {
                if (viewModel.currentSubscribeStatus().isSubscribing) {
                    viewModel.refreshSubscription()
                }
            }
        }
        // only the first resume shows the subscription validity
        if (firstResume) {
            SubscriberManager.getInstance().showSubscriptionValidity(viewModel.context)
        }
        firstResume = false
        // The result is not used here; the call updates hasAlbums and clears pendingRefresh.
        isAlbumListOnTop()
    }

    /**
     * Returns without a dialog when detached. The positive button goes to FragmentClickListener
     * kind 1 and the negative to DialogClickListener kind 0.
     */
    fun showStopRemoteModeDialog() {
        val activity = activity ?: return
        val tg = getString(R.string.album_list_title_26b)
        val btngostop = getString(R.string.wifi_connect_go_stop_button_02b)
        val btncancel = getString(R.string.wifi_connect_cancel_button_022)
        val bundle = Bundle()
        bundle.putString("title", "")
        bundle.putString("message", tg)
        bundle.putString("positive", btngostop)
        bundle.putString("negative", btncancel)
        AlertDialogFragment().apply {
            arguments = bundle
            this.positiveListener = FragmentClickListener(this@AlbumListFragment, 1)
            this.negativeListener = DialogClickListener(0)
        }
            .show(activity.supportFragmentManager, "stop_remote_mode_dialog")
    }

    fun cancelSyncAnimation() {
        // Reads adapterList, so that list must already be initialised. When the sync hint is
        // showing and at least one album row exists, the fragment counts as visible again and the
        // fade is cancelled.
        if (viewModel.isSyncAnimationShown && adapterList.size >= 1) {
            isVisibleNow = true
            syncAnimationView.animate().cancel()
        }
    }

    fun isAlbumListOnTop(): Boolean {
        // Filters the activity's fragments with FilterPredicate, then checks whether the last one
        // left is tagged "albumList". Because && binds tighter than ||, pendingRefresh alone is
        // enough: an empty filtered list with pendingRefresh true gives true. A null or empty
        // fragment list leaves hasAlbums unchanged, but pendingRefresh is still cleared.
        val fragmentList = activity?.supportFragmentManager?.fragments
        if (fragmentList != null && !fragmentList.isEmpty()) {
            fragmentList.removeIf(FilterPredicate(SwitchFunction(4), 8))
            hasAlbums = !fragmentList.isEmpty() && fragmentList.last().tag == "albumList" || pendingRefresh
        }
        pendingRefresh = false
        return hasAlbums
    }

    fun shouldShowFirstAnimation(): Boolean {
        // Returns true only when the first animation has not run and the album message counts as
        // unseen. That flag comes from memory or from the IS_FIRST_CREATE_ALBUMS_MESSAGE
        // preference, depending on usesSavedMessageState. A missing context counts as unseen.
        if (!viewModel.isFirstAnimationShown) {
            val show: Boolean
            if (!viewModel.usesSavedMessageState()) {
                show = !viewModel.isAlbumMessageShown
            } else {
                val applicationContext = viewModel.context.applicationContext
                val messageShown = if (applicationContext != null) {
                    val sharedPreferences =
                        applicationContext.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                    sharedPreferences.getBoolean(SharedPrefsUtils.Key.IS_FIRST_CREATE_ALBUMS_MESSAGE.value, false)
                } else {
                    false
                }
                show = !messageShown
            }
            if (show) {
                return true
            }
        }
        return false
    }

    fun clearSelection() {
        // -1 means that no album is selected.
        viewModel.setSelectedAlbum(-1)
        viewModel.selectedImages.clear()
        viewModel.selectedImagesData.postValue(ArrayList())
        // Each selection set is locked on itself, so other code that changes these sets has to
        // synchronize on the same objects.
        synchronized(viewModel.selectedAlbumIds) {
            viewModel.selectedAlbumIds.clear()
        }
        synchronized(viewModel.selectedImageIds) {
            viewModel.selectedImageIds.clear()
        }
        synchronized(viewModel.selectedPositions) {
            viewModel.selectedPositions.clear()
        }
        // resets the filter state as well: filtering off, no count, the filters reloaded from
        // the stored settings and no filtered items
        val filterViewModel = albumCacheLazy.value as LanvoToFilterViewModel
        filterViewModel.reloadFilters(true)
        filterViewModel.resultLiveData.postValue(ArrayList())
    }

    fun setupToolbar() {
        val activity = activity
        if (activity != null) {
            val toolbar: Toolbar? = activity.findViewById<Toolbar>(R.id.tool_bar)
            if (toolbar != null) {
                toolbar.title = getString(R.string.album_list_title_301)
                val value = viewModel.messageListState.value
                // The message state is stored as an Int ordinal. Only a value equal to NEW's
                // ordinal selects the highlighted icon, and null gives the plain icon.
                val ordinal = ImportantNotificationUseCase.MessageListState.NEW.ordinal
                if (value == null || value != ordinal) {
                    toolbar.setNavigationIcon(R.drawable.ic_nav_menu)
                } else {
                    toolbar.setNavigationIcon(R.drawable.ic_nav_menu_selected)
                }
                toolbar.setNavigationOnClickListener(AlbumClickListener(this, 0))
            }
        }
    }

    fun isRemoteModeActive(): Boolean {
        // All three conditions must hold. A null connection value counts as disconnected, and the
        // model name must equal the one listed model that allows remote mode.
        return viewModel.isCameraConnected.value == true &&
                viewModel.connectedModelName()
                    .equals(RemoteModePossibleModel.Companion.RemoteModePossibleModelName.Z9.modelName) &&
                viewModel.isRemoteSupported
    }

    fun updateFabVisibility(z: Boolean) {
        if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
            return
        }
        // When the view model says the button is hidden, it stays GONE whatever z is.
        if (viewModel.isFabHidden()) {
            fab.visibility = View.GONE
            return
        }
        fab.visibility = if (z) View.VISIBLE else View.GONE
    }

    fun returnToAlbumList(z: Boolean, z1: Boolean) {
        // Resets the opened-album state and turns loading off in the index-2 view model before
        // showing the list again.
        viewModel.isAlbumOpened = false
        (syncStateLazy.value as LanvoToSettingViewModel).setLoading(false)
        topRouter.showAlbumList()
        setupToolbar()
        viewModel.isAlbumListReady = true
        viewModel.isAlbumListActive = true
        // Cleared under its own lock, the same pattern used for the selection sets.
        synchronized(viewModel.openedAlbumImages) {
            viewModel.openedAlbumImages.clear()
        }
        // Undoes a fixed orientation, such as the portrait lock set by the camera-menu action.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val toolbar: Toolbar? = activity?.findViewById<Toolbar>(R.id.tool_bar)
        if (toolbar != null) {
            toolbar.subtitle = ""
        }
        val activity = activity
        if (activity != null) {
            val imageView = activity.findViewById<ImageView>(R.id.image_view)
            if (imageView != null) {
                imageView.visibility = View.GONE
            }
        }
        // With z true, the resume steps (connection check, album update and subscription check)
        // run again.
        if (z) {
            onResume()
        }
    }

    fun launchRefresh() {
        // Runs in the view lifecycle scope, so the job ends with the view; calling this while no
        // view exists throws IllegalStateException.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, block = AlbumListRefreshJob(this, null))
    }

    fun startFirstTimeAnimation(onAnimationEnd: () -> Any?) {
        // Does nothing while a dialog is showing or while the sync hint has made the fragment
        // count as not visible.
        if (!viewModel.isDialogShowing) {
            if (isVisibleNow) {
                val view = animationView
                animationView = view
                // On the first show, the view fades to full alpha over 5000 ms and the listener
                // receives the callback. Both view-model flags are set at once so the hint does
                // not repeat; if no hint is due, the view is hidden instead.
                if (shouldShowFirstAnimation()) {
                    isAnimationReady = false
                    animationView.visibility = View.VISIBLE
                    animationView.animate().alpha(1f).setDuration(5000)
                        .setListener(AnimatorEndListener(this, onAnimationEnd))
                    viewModel.isFirstAnimationShown = true
                    viewModel.setAlbumMessageShown(true)
                    return
                }
                view.visibility = View.GONE
            }
        }
    }

    fun checkLanvoToMessage() {
        // A null connection value passes here, but false does not. Animation readiness,
        // visibility, no sync in progress, no dialog and the list being on top are all required.
        if (viewModel.isCameraConnected.value != false && isAnimationReady && isVisibleNow && !viewModel.isSyncing) {
            if (!viewModel.isDialogShowing && (hasAlbums || isAlbumListOnTop())) {
                val applicationContext = viewModel.context.applicationContext
                var messageShown = false
                if (applicationContext != null) {
                    val sharedPreferences =
                        applicationContext.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                    messageShown =
                        sharedPreferences.getBoolean(SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE.value, false)
                }
                // The LanvoTo state is refreshed only while the IS_FIRST_FRAME_IO_MESSAGE
                // preference is unset; a missing context counts as unset.
                if (!messageShown) {
                    viewModel.refreshLanvoToState()
                }
            }
        }
    }

    fun startSyncAnimation() {
        // If any blocking condition holds, the method falls back to checkLanvoToMessage instead.
        // The last condition re-queries the fragment stack only when hasAlbums is false.
        if (viewModel.isSyncAnimationShown ||
            !viewModel.isSyncEnabled ||
            viewModel.isSyncing ||
            !isAnimationReady ||
            adapterList.size < 1 ||
            !hasAlbums && !isAlbumListOnTop()
        ) {
            checkLanvoToMessage()
            return
        }
        // Unlike checkLanvoToMessage, a null connection value blocks here.
        if (viewModel.isCameraConnected.value ?: false) {
            val view: View? = activity?.findViewById<View>(R.id.album_list_layout8_8)
            if (view != null) {
                syncAnimationView = view
                if (viewModel.isSyncEnabled && !viewModel.isSyncAnimationShown) {
                    // Marking the fragment as not visible holds back the first-time and LanvoTo
                    // flows until cancelSyncAnimation runs.
                    isVisibleNow = false
                    syncAnimationView.visibility = View.VISIBLE
                    syncAnimationView.animate().alpha(1f).setDuration(5000)
                        .setListener(MultiStateAnimatorListener(2, this))
                    viewModel.isSyncAnimationShown = true
                }
            }
        }
    }

    fun startRemoteMode() {
        // Only an explicit false stops here; a null connection value goes ahead.
        if (viewModel.isCameraConnected.value == false) {
            return
        }
        viewModel.isRemoteModeStopping = false
        val v_ = topRouter
        // Dialog kind 10 is shown on the UI thread before the start and monitor jobs launch on
        // GlobalScope. Only the monitor job is kept.
        v_.activity.runOnUiThread(DialogRunnable(v_, 10))
        GlobalScope.launch(block = RemoteModeStartJob(this, null))
        syncJob = GlobalScope.launch(block = RemoteModeMonitorJob(this, null))
    }

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the whole process lifecycle, not to this fragment's, which is
        // why onDestroy removes it by hand.
        processObserver = AlbumListLifecycleObserver(this).also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
        setHasOptionsMenu(true)
        val component = componentHolder.component
        albumListHolder = component.createViewModelFactory()
        topRouter = component.createRouter()
        component.module.application
        animationState = AnimationStateHolder(0)
        viewModel.setAlbumListVisible(true)
        // Five fragment result keys each map to a BundleActionHandler index from 0 to 4.
        setFragmentResultListener("albumlist1th_ischeck", BundleActionHandler(this, 0))
        setFragmentResultListener("ac_caution_check", BundleActionHandler(this, 1))
        setFragmentResultListener("ac_tab_info_check", BundleActionHandler(this, 2))
        setFragmentResultListener("ok", BundleActionHandler(this, 3))
        setFragmentResultListener("ok_album_list", BundleActionHandler(this, 4))
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(0, this))
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, using the instance stored in onCreate.
        processObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        processObserver = null
        super.onDestroy()
    }
    //endregion

    //region onCreateOptionsMenu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Every id must already exist in the menu, because findItem's result is used without a
        // null check; nothing is inflated here.
        menu.findItem(R.id.action_overflow).isVisible = false
        menu.findItem(R.id.action_notification_list_5e).isVisible = true
        menu.findItem(R.id.action_notification_list_5d).isVisible = false
        menu.findItem(R.id.action_apply).isVisible = false
        menu.findItem(R.id.action_notification_list_50).isVisible = false
        menu.findItem(R.id.action_notification_list_87).isVisible = true
        menu.findItem(R.id.action_album_list_43).isEnabled = true
        menu.findItem(R.id.action_album_list_324).isVisible = false
        menu.findItem(R.id.wifi).isVisible = true
        // Old observers are detached first so that a rebuilt menu has one observer for each
        // LiveData. The new ones are bound to the view lifecycle.
        menuAutoCaptureObserver?.let { viewModel.autoCaptureEnabled.removeObserver(it) }
        menuLockObserver?.let { viewModel.menuLocked.removeObserver(it) }
        menuAutoCaptureObserver = LiveDataObserver(this, menu, 2).also {
            viewModel.autoCaptureEnabled.observe(viewLifecycleOwner, it)
        }
        menuLockObserver = MenuEnableObserver(2, menu).also {
            viewModel.menuLocked.observe(viewLifecycleOwner, it)
        }
    }
    //endregion

    fun startFirstLaunchFlow() {
        if (!viewModel.isDialogShowing) {
            if (isVisibleNow) {
                // Runs the coroutine only once the fragment is resumed, and pauses it while the
                // fragment is not resumed.
                lifecycleScope.launchWhenResumed { WifiMessageCoroutine(this@AlbumListFragment).run() }
            }
        }
    }

    //region createView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingsLayoutBinding.inflate(inflater, container, false)
        // Binds data-binding updates to the fragment's lifecycle, not to the view lifecycle used
        // by the observers below.
        binding.lifecycleOwner = this
        // initializes the shared view model
        viewModel
        val view: View = binding.root
        textNoAlbum = view.findViewById(R.id.album_list_text3_3)
        val view2 = view.findViewById<RecyclerView>(R.id.album_list_list1_1)
        view2.setHasFixedSize(true)
        view2.layoutManager = LinearLayoutManager(context)
        // The touch listener is added only if sync is enabled when the view is created; a later
        // change does not add it.
        if (viewModel.isSyncEnabled) {
            view2.addOnItemTouchListener(TouchActionListener(0, MultiCallback(14, this)))
        }
        adapter = GalleryAdapter(viewModel.imageLoader, m0_2(this, view2, 14, false))
        view2.adapter = adapter
        fab = view.findViewById(R.id.album_list_button4_4)
        fab.setOnClickListener(AlbumClickListener(this, 1))
        animationView = view.findViewById(R.id.album_list_layout5_5)
        // Until initial setup is done, only the confirm dialog is shown: no animation runs and
        // isAlbumListCreated stays unset. After setup, either the first-time animation runs, with
        // the index-4 initializer as its end callback, or the first-launch flow starts.
        if (!viewModel.isInitialSetupDone()) {
            topRouter.showConfirmDialogWithListener(this, DialogDismissListener(0))
        } else {
            viewModel.isAlbumListCreated = true
            if (shouldShowFirstAnimation()) {
                startFirstTimeAnimation(LazyViewModelInitializer(this, 4))
            } else {
                startFirstLaunchFlow()
            }
        }
        // Each observer is bound to the view lifecycle, and the LanvoToObserver index from 0 to 9
        // selects the reaction to each LiveData.
        viewModel.isCameraConnected.observe(viewLifecycleOwner, LanvoToObserver(this, 0))
        // The card-in-slot info the connected camera reports (CameraCaptureCallbacks kind 3 posts it).
        viewModel.bonjourStatusLiveData.observe(viewLifecycleOwner, LanvoToObserver(this, 1))
        (viewModel.subscribeRepository as SubscribeStatusHolder).statusLiveData.observe(
            viewLifecycleOwner,
            LanvoToObserver(this, 2)
        )
        viewModel.compressionLiveData.observe(viewLifecycleOwner, LanvoToObserver(this, 3))
        viewModel.albumList.observe(viewLifecycleOwner, LanvoToObserver(this, 4))
        viewModel.autoCaptureEnabled.observe(viewLifecycleOwner, LanvoToObserver(this, 5))
        viewModel.autoCaptureAvailable.observe(viewLifecycleOwner, LanvoToObserver(this, 6))
        viewModel.messageListState.observe(viewLifecycleOwner, LanvoToObserver(this, 7))
        viewModel.downloadState.observe(viewLifecycleOwner, LanvoToObserver(this, 8))
        viewModel.syncState.observe(viewLifecycleOwner, LanvoToObserver(this, 9))
        // The list is marked active and the toolbar set last, after all observers are attached.
        viewModel.isAlbumListActive = true
        setupToolbar()
        return view
    }
    //endregion

    //region update
    fun updateAlbums() {
        val subscriptionStatus = viewModel.currentSubscribeStatus()
        // Nothing changes unless both the image summaries and the album list are non-null.
        val images = viewModel.compressionLiveData.value
        if (images != null) {
            val albums = viewModel.albumList.value
            if (albums != null) {
                // Example: an empty album list shows the no-album text, and three albums hide it
                // with INVISIBLE, so the layout space is kept.
                textNoAlbum.visibility = if (albums.isEmpty()) View.VISIBLE else View.INVISIBLE
                adapterList = combineAlbums(albums, images)
                adapter?.submitItems(
                    adapterList,
                    subscriptionStatus,
                    viewModel.thumbnailWidth,
                    viewModel.thumbnailHeight,
                    viewModel.isCameraConnected.value ?: false
                )
                if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
                    fab.visibility = if (albums.size > 0) View.GONE else View.VISIBLE
                }
                // The delayed UI-thread coroutine is started only when this list is the top
                // fragment.
                if (isAlbumListOnTop()) {
                    GlobalScope.launch { UiThreadDelayCoroutine(this@AlbumListFragment).run() }
                }
            }
        }
    }

    fun refreshAlbums(imageList: ArrayList<AlbumSummary>?) {
        val subscriptionStatus = viewModel.currentSubscribeStatus()
        // Uses the given list or a copy of the current LiveData value. It returns early only when
        // both are null.
        var images = imageList
        if (images == null) {
            val value = viewModel.compressionLiveData.value ?: return
            images = ArrayList(value)
        }
        val albums = viewModel.albumList.value
        if (albums != null) {
            textNoAlbum.visibility = if (albums.isEmpty()) View.VISIBLE else View.INVISIBLE
            val summaries = combineAlbums(albums, images)
            adapterList = summaries
            if (summaries.isNotEmpty()) {
                // The free count is the image count of the first row after sorting. For example,
                // 12 images and a status that is not subscribing give 12; subscribing or having no
                // rows gives 0.
                if (!subscriptionStatus.isSubscribing) {
                    viewModel.freeImageCount = summaries[0].imageCount
                } else {
                    viewModel.freeImageCount = 0
                }
            } else {
                viewModel.freeImageCount = 0
            }
            // Unlike updateAlbums, this path does not start the delayed UI-thread coroutine.
            adapter?.submitItems(
                adapterList,
                subscriptionStatus,
                viewModel.thumbnailWidth,
                viewModel.thumbnailHeight,
                viewModel.isCameraConnected.value ?: false
            )
            if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
                fab.visibility = if (albums.size > 0) View.GONE else View.VISIBLE
                return
            }
        }
    }
    //endregion

    companion object {
        @JvmStatic
        fun resetCameraSettings(e: AlbumListFragment) {
            val viewModel = e.viewModel
            // The listener is swapped under settingListenerLock. The states map is then cleared
            // and refilled outside that lock.
            val listener = CameraSettingsListener(15, e)
            synchronized(viewModel.settingListenerLock) {
                viewModel.settingListener = listener
            }
            viewModel.settingStates.clear()
            // every known setting starts as not yet received
            for (type in CameraSettingItemType.values()) {
                if (type != CameraSettingItemType.UNKNOWN) {
                    // Each setting type except UNKNOWN is added as an ordinal-to-false pair.
                    viewModel.settingStates += type.ordinal to false
                }
            }
        }

        /**
         * Shows the shutter speed alert dialog.
         *
         * @param s Alert message
         */
        @JvmStatic
        fun showShutterSpeedAlert(e: AlbumListFragment, s: String) {
            val activity = e.activity ?: return
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putString("message", s)
            // The positive label is a fixed "OK" rather than a string resource, and only a
            // positive listener is set.
            bundle.putString("positive", "OK")
            bundle.putString("negative", "")
            AlertDialogFragment().apply {
                arguments = bundle
                this.positiveListener = DialogClickListener(0)
            }
                .show(activity.supportFragmentManager, "shutter_speed_alert_dialog")
        }

        @JvmStatic
        fun showStopProcessDialog(
            e: AlbumListFragment,
            z: Boolean,
            z1: Boolean,
            z2: Boolean,
            z3: Boolean
        ) {
            val activity = e.activity ?: return
            val message = e.getString(R.string.album_list_message_261)
            val positive = e.getString(R.string.wifi_connect_go_stop_button_02b)
            val negative = e.getString(R.string.wifi_connect_cancel_button_022)
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putString("message", message)
            bundle.putString("positive", positive)
            bundle.putString("negative", negative)
            AlertDialogFragment().apply {
                arguments = bundle
                // The four flags pass unchanged to CaptureDialogListener, which handles the stop
                // confirmation.
                this.positiveListener = CaptureDialogListener(e, z, z1, z2, z3)
                this.negativeListener = DialogClickListener(0)
            }
                .show(activity.supportFragmentManager, "stop_process_for_frame_io_dialog")
        }

        /**
         * Builds one summary per album from the images that belong to it, then sorts the summaries.
         */
        @JvmStatic
        fun combineAlbums(
            dialogList: List<DialogConfig>,
            imageItemList: List<AlbumSummary>
        ): ArrayList<MediaItem> {
            val highlightListSummary = dialogList.map { album: DialogConfig ->
                // The stored album (DialogConfig) names its image ids items, its name description,
                // its key token, and marks the album new images go to as hidden.
                val albumNumberList = album.items.toHashSet()
                val title = album.description
                val albumId = album.token
                val isDefault = album.isPressed
                val isAutoImport = album.isEnabled
                val isAutoTransfer = album.isActive
                album.isChecked
                val isLanvoToTarget = album.isLoading
                val isCameraAlbum = album.isVisible
                val isAutoCapture = album.isSelected
                val isShared = album.isExpanded
                val isLocked = album.isCancelable
                val isHidden = album.isHidden
                val isNew = album.isFocusable
                // The hash set makes each id lookup constant-time. Example: items [3, 5] with
                // image ids 1, 3, 5, 5 give a count of 3, because duplicates count, and the
                // thumbnail is the last matching image (id 5). With no matches, the count is 0 and
                // the reference is null.
                val entityCount = imageItemList.filter { albumNumberList.contains(it.id) }.size
                val newThumbnailRef = imageItemList.lastOrNull { albumNumberList.contains(it.id) }
                MediaItem(
                    title,
                    albumId,
                    isDefault,
                    isAutoImport,
                    isAutoTransfer,
                    isLanvoToTarget,
                    isCameraAlbum,
                    isAutoCapture,
                    isShared,
                    isLocked,
                    isHidden,
                    isNew,
                    entityCount,
                    newThumbnailRef
                )
            }
            val sortedSummary = ArrayList(highlightListSummary)
            // Copies into a new list and sorts by the two SwitchFunction keys in order. For
            // Boolean keys, false sorts before true, and sortWith is stable, so rows that tie keep
            // their album order.
            sortedSummary.sortWith(compareBy({ SwitchFunction(2)(it) as Boolean }, { SwitchFunction(3)(it) as Boolean }))
            return sortedSummary
        }
    }
}
