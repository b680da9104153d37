/*
 * Shows the album list screen: it builds one row per album from the view model's albums and album
 * files, feeds the rows to a RecyclerView adapter, and toggles the empty-list text and the add
 * button. onCreate wires dependencies, fragment result listeners and a process lifecycle observer.
 * onCreateView inflates the layout and subscribes to view model LiveData, whose changes feed into
 * updateAlbums, refreshAlbums and toolbar icon updates. onResume reloads notifications, the
 * connection and the album rows, then rechecks whether the album list is the front fragment, which
 * gates a one-time sync animation. Toolbar options handle locking, the camera menu and starting or
 * stopping remote auto capture.
 */
package com.belvelia.norvabex.presentation.top.albumlist

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.d_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.mlkit_vision_label_bundled.u7_2
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import com.belvelia.norvabex.presentation.top.autocapture.data.RemoteModePossibleModel.Companion.RemoteModePossibleModelName
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType

import albumdata.Album
import albumdata.AlbumFile
import albumdata.AlbumItem

import albumui.AlbumDialogListener
import albumui.AlbumItemClickListener
import albumui.AlbumItemTouchListener
import albumui.AlbumListAdapter
import albumui.AlbumListCallback
import albumui.AlbumListClickListener
import albumui.AlbumListObserver
import albumui.AlbumListResultListener
import albumui.RemoteModeMonitorBlock
import albumui.RemoteModeStartBlock
import albumui.WifiFirstMessageFragment

import base.BaseFragment

import binding.AlbumListBinding

import cache.AlbumCache

import cacheimpl.AlbumCacheImpl

import feedback.ClickFeedback

import fragmentresult.FragmentResultHelper

import gallery.GalleryFragment

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import menuobserver.AlbumMenuObserver

import menustate.MenuStateObserver

import subscription.SubscriptionRepositoryImpl

import syncstate.SyncAnimationState

import top.AlbumListFunctions
import top.CameraExposureViewModel
import top.TopDialogListener
import top.TopRouter
import top.TopRouterClickListener
import top.TopRouterTask

/**
 * Registered with the process lifecycle in onCreate, so onApplicationStop runs when the whole app
 * goes to the background, not only when this fragment stops.
 */
class AlbumListFragment : BaseFragment(), LifecycleObserver {
    /**
     * Scoped to the activity, so flags such as isFirstDisplay and isSyncAnimationShown are shared
     * with other fragments of that activity and outlive this fragment's view. The initializer
     * reads viewModelFactory, so the first access must come after onCreate assigns it.
     */
    private val viewModel: CameraExposureViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(CameraExposureViewModel::class.java)
    }
    /**
     * Cached answer from refreshHasAlbums. It starts true and is cleared in onPause.
     * startSyncAnimation skips the fragment-stack check while it is true.
     */
    private var hasAlbums: Boolean = true

    /**
     * Assigned in onCreate from the injection component, before the lazy viewModel is first read.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var topRouter: TopRouter

    var albumCache: AlbumCache? = null

    private lateinit var textNoAlbum: TextView
    /**
     * Holds the rows last built by updateAlbums or refreshAlbums. resetSyncAnimation and
     * startSyncAnimation read its size, which requires that one of those has already assigned it.
     */
    lateinit var adapterList: List<AlbumItem>
    private var albumAdapter: AlbumListAdapter? = null
    private var isSyncPending: Boolean = false
    private var rootView: View? = null
    private lateinit var syncAnimationView: View
    private lateinit var fab: View
    /**
     * While true, refreshHasAlbums reports the list as showing even when another fragment is on
     * top. Every refreshHasAlbums call resets it to false.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Holds the monitor coroutine started by startGalleryLoading so that onApplicationStop can
     * cancel it.
     */
    private var galleryJob: Job? = null
    private var popupMenu: PopupMenu? = null
    /**
     * Makes onResume show the subscription validity only on the first resume of this instance.
     */
    private var shouldCheckValidity: Boolean = true
    /**
     * Set to false when the sync animation starts and back to true when resetSyncAnimation cancels
     * it.
     */
    private var isSyncAnimationIdle: Boolean = true
    private var isInitialFlag: Boolean = true

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Installs a new AlbumListCallback under the view model's syncLock. It then rebuilds
         * cameraSettingChangedMap with one false entry per CameraSettingItemType ordinal except
         * UNKNOWN. Clearing first drops keys left from earlier runs, so every known setting starts
         * out unchanged.
         */
        fun resetCameraSettings(fragment: AlbumListFragment) {
            fragment.viewModel.apply {
                synchronized(syncLock) { albumListCallback = AlbumListCallback(fragment) }
                cameraSettingChangedMap.clear()
                CameraSettingItemType.values()
                    .filter { it != CameraSettingItemType.UNKNOWN }
                    .forEach { cameraSettingChangedMap[it.ordinal] = false }
            }
        }

        /**
         * Builds one row per album with its metadata, the number of files whose id is in the
         * album's fileIds, and the last such file in files order (null when there is none).
         * Example: fileIds {1, 3} with files of ids 1, 2, 3 give a count of 2 and the file with id
         * 3 as the last file. Putting the ids in a HashSet keeps each file lookup constant time.
         */
        private fun List<Album>.buildAlbumItems(files: List<AlbumFile>): MutableList<AlbumItem> {
            return map { album ->
                val folderList = album.fileIds().toHashSet()
                album.isLocked()
                AlbumItem(
                    album.albumId(),
                    album.albumName(),
                    album.isDefault(),
                    album.isAutoTransfer(),
                    album.isFtpTransfer(),
                    album.isIptcEnabled(),
                    album.updatedAt(),
                    files.count { folderList.contains(it.id) },
                    files.lastOrNull { folderList.contains(it.id) }
                )
            }.toMutableList().apply {
                // Rows are ordered by primarySortKey, with ties broken by secondarySortKey, so the
                // incoming album order is not kept.
                sortWith(
                    compareBy(
                        AlbumListFunctions.primarySortKey,
                        AlbumListFunctions.secondarySortKey
                    )
                )
            }
        }
    }

    /**
     * Every item returns false while isMenuLocked is true. Most items also do nothing while the
     * standby sync animation state is set. Only lock and cancel return true to mark the item as
     * consumed. All other paths, including the options submenu, fall through and return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (viewModel.isMenuLocked.value == true) return false
        when (item.itemId) {
            R.id.action_lock -> {
                if (SyncAnimationState.isStandbySyncAnimationState) {
                    return false
                }

                ClickFeedback.perform()

                topRouter.showLockScreen()
                // Locking also dismisses any open popup. If a gallery fragment is added under the
                // tag "gallery", it is closed and marked NOT_DISPLAYED and hidden in its own view
                // model.
                popupMenu?.dismiss()
                activity?.let { activity ->
                    activity.supportFragmentManager.findFragmentByTag("gallery")?.let { fragment ->
                        if (fragment.isAdded) {
                            // The cast assumes that anything tagged "gallery" is a
                            // GalleryFragment; any other type would throw ClassCastException.
                            val galleryFragment = fragment as GalleryFragment
                            galleryFragment.closeGallery()
                            galleryFragment.viewModel.setGalleryDisplayState(GalleryDisplayState.NOT_DISPLAYED)
                            galleryFragment.viewModel.isGalleryHidden = true
                        }
                    }
                }

                return true
            }

            R.id.action_cancel -> {
                topRouter.cancelSelection()
                return true
            }

            R.id.gallery_options -> {
                if (SyncAnimationState.isStandbySyncAnimationState) {
                    return false
                }

                ClickFeedback.perform()
                return false
            }

            // During standby sync the whole submenu item group is hidden. Otherwise the group is
            // shown, and the auto capture entry appears only for a connected Z9 model whose remote
            // mode is supported. Its title reads disable or enable according to whether remote
            // mode is currently on.
            R.id.alubumlist_options -> {
                if (SyncAnimationState.isStandbySyncAnimationState) {
                    item.subMenu?.setGroupVisible(R.id.alubumlist_options_menu_items, false)
                    return false
                }

                ClickFeedback.perform()
                item.subMenu?.setGroupVisible(R.id.alubumlist_options_menu_items, true)

                if (viewModel.isCameraConnected.value == true &&
                    viewModel.getConnectedModelName() == RemoteModePossibleModelName.Z9.modelName &&
                    viewModel.isRemoteModeSupported
                ) {
                    item.subMenu?.findItem(R.id.action_auto_capture_select)?.isVisible = true

                    if (viewModel.isRemoteModeEnabled) {
                        requireActivity().findViewById<Toolbar>(R.id.toolbar).menu
                            .findItem(R.id.action_auto_capture_select).title =
                            getString(R.string.MID_ITEM_DISABLE_REMOTE)
                    } else {
                        requireActivity().findViewById<Toolbar>(R.id.toolbar).menu
                            .findItem(R.id.action_auto_capture_select).title =
                            getString(R.string.MID_ITEM_ENABLE_REMOTE)
                    }
                } else {
                    item.subMenu?.findItem(R.id.action_auto_capture_select)?.isVisible = false
                }
            }

            R.id.action_cameramenu_select -> {
                if (SyncAnimationState.isStandbySyncAnimationState) {
                    return false
                }

                ClickFeedback.perform()

                // Marks the album list inactive before the camera menu slides over it;
                // onCreateView sets it back to true.
                viewModel.apply { isAlbumListActive = false }

                with(topRouter) {
                    val byType = activity
                    val supportFragmentManager = byType.supportFragmentManager

                    // The tag lookup keeps repeated taps from stacking a second
                    // CameraMenuFragment, but the rest of this branch still runs on every tap.
                    if (supportFragmentManager.findFragmentByTag("camera_menu") == null) {
                        val fm = byType.supportFragmentManager
                        val transaction = fm.beginTransaction().setCustomAnimations(
                            R.anim.animation_slide_rigth_to_left,
                            R.anim.animation_slide_rigth_to_left
                        )
                        transaction.add(
                            R.id.container,
                            CameraMenuFragment(),
                            "camera_menu"
                        )
                        transaction.commit()
                    }

                    onCameraMenuShown()

                    // While the camera menu is open, the back arrow goes to TopRouterClickListener
                    // with code 9.
                    byType.findViewById<Toolbar>(R.id.toolbar).apply {
                        setNavigationIcon(R.drawable.back)
                        setNavigationOnClickListener(
                            TopRouterClickListener(this@with, 9)
                        )
                    }

                    byType.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                    if (viewModel.isRemoteModeEnabled) {
                        setRemoteModeDisplayed(true)
                    }
                }

                return false
            }

            R.id.action_auto_capture_select -> {
                if (SyncAnimationState.isStandbySyncAnimationState) {
                    return false
                }

                ClickFeedback.perform()

                // Turning remote mode on requires the IS_AUTO_CAPTURE_CAUTION flag in APP_KEY
                // preferences. A missing flag or missing context counts as false: TopRouterTask 10
                // runs on the UI thread and nothing starts.
                if (!viewModel.isRemoteModeEnabled) {
                    val isCaution = viewModel.context.applicationContext?.getSharedPreferences(
                        "APP_KEY",
                        Context.MODE_PRIVATE
                    )?.getBoolean(
                        Key.IS_AUTO_CAPTURE_CAUTION.value,
                        false
                    ) ?: false

                    if (!isCaution) {
                        with(topRouter) {
                            activity.runOnUiThread(TopRouterTask(this, 10))
                        }
                        return false
                    }
                    // Once the caution is acknowledged, loading starts only if the view model
                    // reports auto capture as ready; otherwise TopRouterTask 7 runs.
                    if (viewModel.isAutoCaptureReady()) {
                        startGalleryLoading()
                    } else {
                        with(topRouter) {
                            activity.runOnUiThread(TopRouterTask(this, 7))
                        }
                    }
                } else {
                    // With remote mode on and auto capture in EXECUTE_MODE, a yes/no dialog tagged
                    // stop_auto_capture_dialog is shown, with AlbumDialogListener codes 0 and 1.
                    // In any other mode the disable-remote confirmation is shown instead.
                    if (viewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
                        activity?.apply {
                            u7_2.m(
                                "",
                                this@AlbumListFragment.getString(
                                    R.string.MID_MSG_CONTINUE_ACAP
                                ),
                                this@AlbumListFragment.getString(
                                    R.string.MID_COMMON_YES
                                ),
                                this@AlbumListFragment.getString(
                                    R.string.MID_COMMON_NO
                                )
                            ).apply {
                                this.positiveListener = AlbumDialogListener(this@AlbumListFragment, 0)
                                this.negativeListener = AlbumDialogListener(this@AlbumListFragment, 1)
                            }.show(this.supportFragmentManager, "stop_auto_capture_dialog")
                        }
                    } else {
                        showDisableRemoteDialog()
                    }
                }

                return false
            }
        }
        return false
    }

    /**
     * Clearing hasAlbums forces the next startSyncAnimation to recheck the fragment stack. The
     * display state is stored only if none is stored yet, so an earlier stored state is kept.
     */
    override fun onPause() {
        super.onPause()
        hasAlbums = false
        viewModel.apply {
            if (!isDisplayStateStored()) {
                storeDisplayState(viewModel.displayState)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            loadImportantNotifications()
            refreshConnection()
        }

        // Rebuilds the rows. If refreshAlbums gets past its null checks, it already calls
        // refreshHasAlbums, which consumes pendingRefresh before the final call below.
        refreshAlbums()
        viewModel.apply {
            // The subscription is refreshed only when a check is required, the device is paired,
            // no purchase or restore is running, and the status reports subscribing.
            if (isSubscriptionCheckRequired && isPaired && !isPurchasing && !isRestoringPurchase &&
                getSubscribeStatus().isSubscribing
            ) {
                refreshSubscription()
            }
        }
        if (shouldCheckValidity) {
            SubscriberManager.getInstance().showSubscriptionValidity(viewModel.context)
        }
        shouldCheckValidity = false
        refreshHasAlbums()
    }

    /**
     * Cancels the fade only after it was shown, with at least one row, and after
     * startSyncAnimation has captured the view; any failed check returns unchanged.
     * isSyncAnimationShown stays true, so the animation is not replayed.
     */
    private fun resetSyncAnimation() {
        // アニメーションをクリア
        if (!viewModel.isSyncAnimationShown) {
            return
        }
        if (adapterList.size < 1) {
            return
        }
        if (!::syncAnimationView.isInitialized) {
            return
        }
        isSyncAnimationIdle = true
        syncAnimationView.run { animate().cancel() }
    }

    /**
     * Filters the fragment manager's list with AlbumListFunctions.fragmentFilter through removeIf.
     * It then reports true when the last remaining fragment is tagged albumList or when
     * pendingRefresh is set. With no activity or an empty list, hasAlbums keeps its previous
     * value.
     */
    private fun refreshHasAlbums(): Boolean {
        activity?.let { activity ->
            activity.supportFragmentManager.fragments?.let { fragments ->
                if (fragments.isNotEmpty()) {
                    fragments.removeIf(AlbumListFunctions.fragmentFilter)
                    // 最前面がアルバムリストか、または再表示待ちならtrue
                    hasAlbums =
                        (fragments.isNotEmpty() && fragments.last().tag == "albumList") || pendingRefresh
                }
            }
        }
        pendingRefresh = false

        return hasAlbums
    }

    /** ツールバー設定更新 */
    private fun setupToolbar() {
        // The notice icon is chosen only when messageListState equals the NEW ordinal; a null or
        // any other value gives the plain settings icon. The messageListState observer in
        // onCreateView repeats the same choice.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = this@AlbumListFragment.getString(R.string.MID_TITLE_ALBUM)
            val fragments = viewModel.messageListState.value
            val fragmentsVer = ImportantNotificationUseCase.MessageListState.NEW.ordinal
            // 未読なければ設定アイコン
            setNavigationIcon(if (fragments == null || fragments != fragmentsVer) R.drawable.setting_menu else R.drawable.setting_menu_notice)
            // 設定メニューアイコン
            val albumListSettingIconClickListener = AlbumListClickListener(this@AlbumListFragment, 0)
            // Navigation taps go to AlbumListClickListener with code 0.
            setNavigationOnClickListener(albumListSettingIconClickListener)
        }
    }

    /**
     * Acts only when the two flavor constants differ. In that case isAlbumAddHidden forces the
     * button to GONE; otherwise the button follows the connection flag passed from the
     * isCameraConnected observer. When the constants are equal, updateAlbums and refreshAlbums set
     * the button from the album count instead.
     */
    private fun updateFabVisibility(visible: Boolean) {
        if (BuildFlavor.NICS_PAID != BuildFlavor.NICS_TRIAL) {
            if (viewModel.isAlbumAddHidden()) {
                fab.visibility = View.GONE
            } else {
                fab.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The confirmation dialog is shown under the tag stop_remote_mode_dialog. OK goes to
     * AlbumDialogListener code 2 and cancel goes to TopDialogListener code 11.
     */
    private fun showDisableRemoteDialog() {
        activity?.run {
            val tag = "stop_remote_mode_dialog"
            val id = ""
            val body = this@AlbumListFragment.getString(R.string.MID_MSG_DISABLE_REMOTE)
            val ok = this@AlbumListFragment.getString(R.string.MID_COMMON_OK)
            val cancel = this@AlbumListFragment.getString(R.string.MID_COMMON_CANCEL)
            val dialog = u7_2.m(id, body, ok, cancel)
                .apply { positiveListener = AlbumDialogListener(this@AlbumListFragment, 2) }.apply {
                    negativeListener = TopDialogListener(11)
                }

            dialog.show(this.supportFragmentManager, tag)
        }
    }

    /**
     * Plays the first-display sync hint at most once. It returns if the hint was already shown, if
     * this is not the first display, or if there are no rows. It also needs the album list in
     * front (the cached hasAlbums or a fresh check) and a connected camera.
     */
    private fun startSyncAnimation() {
        if (viewModel.isSyncAnimationShown) return
        if (!viewModel.isFirstDisplay) return
        if (adapterList.size < 1) return
        if (hasAlbums || refreshHasAlbums()) {
            if (viewModel.isCameraConnected.value == true) {
                activity?.findViewById<View>(R.id.first_boot_message_sync)?.let {
                    syncAnimationView = it
                    // syncAnimationViewの初期化完了後にvisibilityチェック
                    if (viewModel.isFirstDisplay && !viewModel.isSyncAnimationShown) {
                        isSyncAnimationIdle = false
                        syncAnimationView.visibility = View.VISIBLE
                        // Fades the view to full alpha over 5000 ms. isSyncAnimationShown is set
                        // right away rather than when the fade ends, so refreshes during the fade
                        // do not restart it.
                        syncAnimationView.animate().alpha(1f).setDuration(5000L)
                            .setListener(d_2(9, this))
                        viewModel.isSyncAnimationShown = true
                    }
                }
            }
        }
    }

    /**
     * Returns only when isCameraConnected is explicitly false; a null value still proceeds. The
     * method clears the stop request, runs TopRouterTask 2 on the UI thread, then launches two
     * GlobalScope coroutines. Only the monitor job is kept, so onApplicationStop can cancel it but
     * not the start block.
     */
    private fun startGalleryLoading() {
        if (viewModel.isCameraConnected.value == false) return
        viewModel.isAutoCaptureStopRequested = false
        with(topRouter) {
            activity.runOnUiThread(TopRouterTask(this, 2))
        }
        GlobalScope.launch(block = RemoteModeStartBlock(this@AlbumListFragment))
        galleryJob = GlobalScope.launch(block = RemoteModeMonitorBlock(this@AlbumListFragment))
    }

    /**
     * Adds WifiFirstMessageFragment only while IS_FIRST_WIFI_MESSAGE is not true (a missing value
     * counts as false) and no fragment with its tag is attached. commitAllowingStateLoss lets the
     * add proceed after state is saved, but the add may then be lost on restore.
     */
    private fun showWifiFirstMessage() {
        if (viewModel.context.applicationContext?.getSharedPreferences(
                "APP_KEY",
                Context.MODE_PRIVATE
            )?.getBoolean(
                Key.IS_FIRST_WIFI_MESSAGE.value,
                false
            ) != true
        ) {
            if (requireActivity().supportFragmentManager.findFragmentByTag("wifi_first_message") == null) {
                topRouter.activity.supportFragmentManager.let {
                    it.beginTransaction().apply {
                        add(
                            R.id.wifi_first_message_layout,
                            WifiFirstMessageFragment(),
                            "wifi_first_message"
                        )
                    }.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Runs on each albumFiles change. It uses the emitted list, falls back to the current
     * albumFiles, and returns when both are null; it also does nothing while albums has no value.
     * Unlike refreshAlbums, it updates firstAlbumFileCount and never starts the sync animation.
     */
    private fun updateAlbums(albums: List<AlbumFile>?) {
        val status = viewModel.getSubscribeStatus()
        val f = albums
            ?: viewModel.albumFiles.value?.toMutableList() ?: return

        viewModel.albums.value?.let { abumList ->
            textNoAlbum.visibility =
                if (abumList.isEmpty()) View.VISIBLE else View.INVISIBLE
            adapterList = abumList.buildAlbumItems(f)

            metadataHideValue(status, adapterList)

            val x = viewModel.thumbnailWidth
            val y = viewModel.thumbnailHeight
            albumAdapter?.updateItems(adapterList, status, x, y, viewModel.isCameraConnected.value ?: false)

            // アルバムリストが一件も無い場合のFABボタン非表示
            if (BuildFlavor.NICS_PAID == BuildFlavor.NICS_TRIAL) {
                // In this flavor branch the add button appears only while there are no albums:
                // zero albums gives VISIBLE, one or more gives GONE.
                fab.visibility = if (abumList.size > 0) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Stores the file count of the first sorted row for non-subscribers; subscribers and an empty
     * list store 0. Example: a non-subscriber whose first row has 12 files stores 12.
     */
    private fun metadataHideValue(
        status: SubscribeStatus,
        adapterList: List<AlbumItem>,
    ) = status.run {
        if (adapterList.isNotEmpty() && !this.isSubscribing) {
            viewModel.firstAlbumFileCount = adapterList[0].fileCount
        } else {
            viewModel.firstAlbumFileCount = 0
        }
    }

    /**
     * Rebuilds the rows only when both albumFiles and albums have values; otherwise it returns
     * without touching the view or the sync animation. It finishes by rechecking whether the list
     * is in front and, if it is, trying the sync animation.
     */
    private fun refreshAlbums() {
        val status = viewModel.getSubscribeStatus()
        val f = viewModel.albumFiles.value ?: return
        val abumList = viewModel.albums.value ?: return

        textNoAlbum.visibility =
            if (abumList.isEmpty()) View.VISIBLE else View.INVISIBLE

        adapterList = abumList.buildAlbumItems(f)

        val x = viewModel.thumbnailWidth
        val y = viewModel.thumbnailHeight
        albumAdapter?.updateItems(adapterList, status, x, y, viewModel.isCameraConnected.value ?: false)
        // アルバムリストが一件も無い場合のFABボタン非表示
        if (BuildFlavor.NICS_PAID == BuildFlavor.NICS_TRIAL) {
            fab.visibility = if (abumList.size > 0) View.GONE else View.VISIBLE
        }

        if (refreshHasAlbums()) startSyncAnimation()
    }

    /**
     * The job reference is dropped whether or not the job was still active.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        // BG転移でギャラリー読込処理中はキャンセルする。
        galleryJob?.run {
            if (this.isActive) {
                this.cancel()
            }
            galleryJob = null
        }
    }

    /**
     * [fragment lifecycle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removed again in onDestroy, so the process lifecycle does not keep holding this fragment
        // after it is destroyed.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        setHasOptionsMenu(true)

        // Both values must be set before setAlbumListDisplayed below, which is the first read of
        // the lazy viewModel.
        injectionContainer().component.apply {
            viewModelFactory = provideViewModelFactory()
            topRouter = provideTopRouter()
        }

        albumCache = AlbumCacheImpl()

        viewModel.apply {
            setAlbumListDisplayed(true)
        }

        // Four result keys are registered, each routed to AlbumListResultListener with codes 0 to
        // 3 in the order shown.
        FragmentResultHelper.setResultListener(
            this,
            "albumlist1th_ischeck",
            AlbumListResultListener(this, 0),
        )

        FragmentResultHelper.setResultListener(this, "ac_caution_check", AlbumListResultListener(this, 1))

        FragmentResultHelper.setResultListener(this, "ac_tab_info_check", AlbumListResultListener(this, 2))

        FragmentResultHelper.setResultListener(this, "ok", AlbumListResultListener(this, 3))
    }

    /**
     * [fragment lifecycle]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return AlbumListBinding.inflate(inflater, container, false).apply {
            this.lifecycleOwner = this@AlbumListFragment
            this@AlbumListFragment.viewModel
            root.findViewById<RecyclerView>(R.id.recycler_view_album).apply {
                textNoAlbum = root.findViewById(R.id.text_no_album)
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@AlbumListFragment.context)

                // The touch listener is added only while isFirstDisplay is true, so a view
                // recreated later does not get it.
                if (viewModel.isFirstDisplay) {
                    with(viewModel) {
                        val key = AlbumListCallback(this@AlbumListFragment)
                        val transitionListener = AlbumItemTouchListener(key)
                        addOnItemTouchListener(transitionListener)
                    }
                }

                with(viewModel) {
                    // The adapter shares the view model's thumbnailCache, so cached thumbnails
                    // survive view recreation.
                    albumAdapter =
                        AlbumListAdapter(
                            thumbnailCache,
                            AlbumItemClickListener(
                                this@AlbumListFragment,
                                this@apply
                            )
                        )
                    adapter = albumAdapter
                }
            }
            fab = root.findViewById(R.id.fab_album_add)

            fab.setOnClickListener(AlbumListClickListener(this@AlbumListFragment, 1))

            with(viewModel) {
                // The requested flag is set before the message fragment is added, even when
                // preferences later show that it was already seen.
                if (shouldShowWifiFirstMessage()) {
                    isWifiFirstMessageRequested = true
                    showWifiFirstMessage()
                }

                // A null connection value counts as disconnected for the add button.
                isCameraConnected.observe(viewLifecycleOwner) { checked ->
                    updateFabVisibility(checked == true)
                }

                (subscriptionRepository as SubscriptionRepositoryImpl).subscribeStatusChanged
                    .observe(viewLifecycleOwner) { refreshAlbums() }
                // Only albumFiles changes rebuild the rows. The albums observer below only toggles
                // the empty text, so a change to albums alone leaves the rows as they are.
                albumFiles.observe(viewLifecycleOwner) { updateAlbums(it) }
                albums.observe(viewLifecycleOwner) { abums ->
                    textNoAlbum.visibility = if (abums.isEmpty()) View.VISIBLE else View.INVISIBLE
                }
                // Untransferred-file changes go to AlbumListObserver code 4.
                hasUntransferredFiles.observe(viewLifecycleOwner, AlbumListObserver(this@AlbumListFragment, 4))

                // Any syncCompleted emission stops the first-display sync animation.
                syncCompleted.observe(viewLifecycleOwner) { _ -> resetSyncAnimation() }
                messageListState.observe(viewLifecycleOwner) { messageListState ->
                    activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
                        // 未読があれば通知付き設定アイコン
                        setNavigationIcon(if (messageListState == ImportantNotificationUseCase.MessageListState.NEW.ordinal) R.drawable.setting_menu_notice else R.drawable.setting_menu)
                    }
                }

                // Refresh requests go to AlbumListObserver code 7.
                albumRefreshRequested.observe(viewLifecycleOwner, AlbumListObserver(this@AlbumListFragment, 7))

                // Notifications are reloaded only when the emitted value is true.
                messageReloadRequested.observe(viewLifecycleOwner) { needsMessageReload ->
                    if (needsMessageReload) {
                        viewModel.loadImportantNotifications()
                    }
                }
            }
            // Marks the list active again after a view is built, undoing the false set when the
            // camera menu opens.
            viewModel.isAlbumListActive = true
            setupToolbar()
        }.root
    }

    override fun onDestroy() {
        // Removing the observer before super.onDestroy keeps onApplicationStop from running on a
        // destroyed fragment.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    /**
     * Sets album-list visibility on a menu inflated elsewhere. findItem results are used without
     * null checks, so the menu must contain every one of these ids.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.gallery_options).apply {
            isVisible = false
        }
        menu.findItem(R.id.action_lock).apply {
            isVisible = true
        }
        menu.findItem(R.id.action_iptc_preset).isVisible = false

        menu.findItem(R.id.action_cancel).isVisible = false

        menu.findItem(R.id.action_ftp_upload).isVisible = false
        menu.findItem(R.id.alubumlist_options).isVisible = true

        menu.findItem(R.id.action_cameramenu_select).apply {
            isEnabled = true
        }
        menu.findItem(R.id.remote_options).isVisible = false

        menu.findItem(R.id.action_pairing).apply {
            isVisible = true
        }

        with(viewModel) {
            // Both observers are bound to viewLifecycleOwner, so each call to this method adds
            // another pair that lives as long as the current view.
            hasUntransferredFiles.observe(viewLifecycleOwner, AlbumMenuObserver(4, this@AlbumListFragment, menu))

            isMenuLocked.observe(viewLifecycleOwner, MenuStateObserver(3, menu))
        }
    }

}
