/*
 * Runs the main screen as one activity whose screens are fragments, looked up by tag in the
 * support fragment manager. Navigation goes through topRouter, and shared state lives in the
 * CameraViewModel. onCreate first builds the factory and router, because the lazy view models need
 * the factory. It then registers the USB and locale receivers and opens either the agreement
 * screen or the album list. onStart replays work the view model queued while the activity was
 * stopped. handleBackPressed closes the first tagged fragment it finds in a fixed priority order,
 * and restoreToolbarForTag rebuilds the screen that previousDisplayTag names.
 */
package com.belvelia.norvabex.presentation.top

import app.camera.menu.DialogDismissListener as DialogDismissAction
import app.camera.menu.TopClickListener as ToolbarClickAction

import app.eula.EulaFragment

import app.callback.DialogClickListener as AiFilterDialogListener
import app.callback.AiFilterFragment

import app.album.AlbumListFragment
import app.album.LanvoToFirstMessageFragment
import app.album.WifiFirstMessageFragment

import app.album.settings.FtpPresetFragment
import app.album.settings.DialogTask as RouterUiTask
import app.album.settings.UiActionHandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider

import app.settings.SettingsFragment

import appsetting.AppSettingFragment

import app.subscribe.factory.ClickActionListener
import app.subscribe.factory.ComponentFactory as DialogActionCallback

import app.autocapture.PhotographTimeFragment
import app.autocapture.WhiteBalanceFragment

import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.BaseActivity
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import com.belvelia.norvabex.utils.BuildConfigUtils
import com.belvelia.norvabex.utils.SharedPrefsUtils

import app.util.FragmentUtils

import app.capture.CropFragment

import app.solribex.ConnectionFragment
import app.solribex.LanvoToFileTypeFragment
import app.solribex.LanvoToFilterFragment
import app.solribex.LanvoToSettingsFragment
import app.solribex.LanvoToFragment
import app.solribex.LanvoToSettingViewModel
import app.solribex.PhotoDetailFragment

import app.gallery.ui.GalleryActionsFragment

import app.guide.FirstRunFragment
import app.guide.GuideFragment

import app.support.IptcEditListener as OnBackPressedListener

import app.iptc2.IptcSettingFragment

import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.notification.NotificationDetailFragment
import app.notification.NotificationListFragment

import wifi.camera.ui.WifiConnectFragment

import subscription.StopPurchasingFragment
import subscription.SubscriptionFragment

import app.camera.ErrorDialogParams
import app.camera.TopFragment
import app.camera.DialogRunnable
import app.camera.TopActivityClickListener as TopActivityCallback
import app.camera.TopFragmentCallbacks
import app.camera.TopMenuLongClickListener
import app.camera.TopClickListener as TopNavigationClickListener
import app.camera.FragmentNavigator as TopRouter
import app.camera.CameraViewModel

import app.device2.UsbDeviceEvent

import app.debounce.MediaUtils
import app.debounce.LiveViewCaches

import app.viewmodel.ViewModelFactory

class TopActivity : BaseActivity() {
    /**
     * Assigned in onCreate from the activity component. Both lazy view models read it on first
     * access, so touching viewModel or lanvoToViewModel before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onCreate before either receiver is registered, so the receivers, back handling
     * and toolbar restore can call it freely after creation.
     */
    lateinit var topRouter: TopRouter
    /**
     * True only between onStart and onStop. The USB receiver drops attach and permission events
     * while it is false, and handleBackPressed defers the press instead of acting.
     */
    var isStarted = false
    /**
     * Set by handleBackPressed when back arrives while stopped. onStart clears it and replays the
     * press once, as its last step.
     */
    var isBackPressPending = false
    /**
     * Set to true when a USB detach or a denied permission arrives while
     * viewModel.isConnectionBusy was true. Nothing in this class sets it back to false.
     */
    var usbPermissionRequired = false
    /**
     * The running animated Wi-Fi icon, kept across menu rebuilds. Repeated updateWifiIcon calls in
     * SEARCH or CONNECTING reuse this animation instead of restarting it. Every other state stops
     * it and sets it to null.
     */
    var wifiIconDrawable: AnimatedImageDrawable? = null
    /**
     * Last value delivered by wifiIconStateLiveData. It stays null until the first delivery, and a
     * null value falls into the else branch of updateWifiIcon, which shows the stop icon.
     */
    var wifiIconState: TopViewModel.WifiIconState? = null
    /**
     * Kept so that onDestroy removes exactly the observer added to the process lifecycle. That
     * lifecycle outlives the activity, so an observer left attached would keep holding this
     * activity.
     */
    private var topActivityObserver: TopActivityObserver? = null
    /**
     * Created on first access through this activity's ViewModelProvider, so the same instance
     * survives configuration changes for as long as the activity's ViewModel store lives.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CameraViewModel::class.java]
    }
    /**
     * Built by the same factory as viewModel. In this class it is read only by the back handling
     * for the LanvoTo gallery and settings screens.
     */
    val lanvoToViewModel: LanvoToSettingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[LanvoToSettingViewModel::class.java]
    }

    /**
     * Restarts the app through the router on a locale change. Any other action, or a null context,
     * is ignored.
     */
    val localeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_LOCALE_CHANGED == intent?.action && context != null) {
                topRouter.restartApp()
            }
        }
    }

    /**
     * Turns the three USB broadcasts registered in onCreate into view-model state and connection
     * calls. Attach and permission results are ignored or marked limited while the activity is
     * stopped or on first launch. Detach tears down state whatever the activity's state.
     */
    val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "android.hardware.usb.action.USB_DEVICE_ATTACHED" -> {
                    // Example: a camera plugged in while the activity is stopped, or on first
                    // launch, only sets isLimited to true. No permission request is made.
                    if (!isStarted) {
                        viewModel.isLimited = true
                        return
                    }
                    if (viewModel.isFirstLaunch) {
                        viewModel.isLimited = true
                        return
                    }
                    // When auto-connect is allowed, permission is requested only if it is missing.
                    // If the device already has permission, or the extra is absent, this branch
                    // does nothing more.
                    if (viewModel.canAutoConnect) {
                        // UsbManager.EXTRA_DEVICE is the string "device", so both SDK branches
                        // read the same extra and differ only in how the key is written.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                            if (device != null) {
                                val usbManager = viewModel.usbManager
                                if (usbManager != null && !usbManager.hasPermission(device)) {
                                    viewModel.requestUsbPermission(device)
                                    return
                                }
                            }
                        } else {
                            val device = intent.getParcelableExtra<UsbDevice>("device")
                            if (device != null) {
                                val usbManager = viewModel.usbManager
                                if (usbManager != null && !usbManager.hasPermission(device)) {
                                    viewModel.requestUsbPermission(device)
                                    return
                                }
                            }
                        }
                    } else {
                        viewModel.isLimited = true
                    }
                }
                "android.hardware.usb.action.USB_DEVICE_DETACHED" -> {
                    // Checks USB together with a pending connect before
                    // cameraConnectionEstablished is cleared. loadingMore is set only when a USB
                    // connect was still pending at detach.
                    val connectType = viewModel.connectType
                    if (connectType == TopViewModel.ConnectType.USB && viewModel.hasPendingConnect) {
                        viewModel.loadingMore = true
                    }
                    viewModel.cameraConnectionEstablished = false
                    val vm = viewModel
                    val currentType = vm.connectType
                    // Teardown depends on the active connection type. USB disconnects and resets
                    // Wi-Fi and status state. WIFI clears the pending flag and lifts LIMITED back
                    // to CONNECTED. Any other type shows CONNECT_TO_CAMERA with the animated icon,
                    // but only when a bonjour service exists.
                    if (currentType == TopViewModel.ConnectType.USB) {
                        val connectionUseCase = vm.cameraManager
                        // disconnectUsb runs as a coroutine in GlobalScope on the main dispatcher.
                        // It is not cancelled with the activity and starts after this receiver
                        // returns, so the state updates on the following lines happen before the
                        // disconnect completes.
                        GlobalScope.launch(Dispatchers.Main) { connectionUseCase.disconnectUsb() }
                        vm.setWifiConnectedState(false)
                        vm.onStatusChanged(0)
                        vm.bonjourSearching = false
                    } else if (currentType == TopViewModel.ConnectType.WIFI) {
                        vm.isConnectPending = false
                        if (vm.wifiConnectState == TopViewModel.WifiConnectState.LIMITED) {
                            vm.updateWifiConnectState(TopViewModel.WifiConnectState.CONNECTED)
                            vm.updateWifiIcon(TopViewModel.WifiIconState.CONNECTED)
                        }
                    } else {
                        if (vm.bonjourService != null) {
                            vm.updateWifiConnectState(TopViewModel.WifiConnectState.CONNECT_TO_CAMERA)
                            vm.updateWifiIcon(TopViewModel.WifiIconState.CONNECTING)
                        }
                        vm.isConnectPending = false
                    }
                    // isLimited is cleared on every detach, whatever the connection type.
                    viewModel.isLimited = false
                    // isConnectionBusy must be read before the next line clears it. A busy
                    // connection at detach is recorded in usbPermissionRequired.
                    if (viewModel.isConnectionBusy) {
                        usbPermissionRequired = true
                    }
                    viewModel.isConnectionBusy = false
                }
                "com.android.USB_PERMISSION" -> {
                    // isLimited is cleared first, so a result that arrives while stopped still
                    // leaves it false. Only the first-launch check sets it back to true.
                    viewModel.isLimited = false
                    if (!isStarted) {
                        return
                    }
                    if (viewModel.isFirstLaunch) {
                        viewModel.isLimited = true
                        return
                    }
                    val device: UsbDevice? = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    } else {
                        intent.getParcelableExtra<UsbDevice>("device")
                    }
                    // A missing device and a denial both disable the filter and refresh the Wi-Fi
                    // state. Only a denial also records a busy connection in usbPermissionRequired
                    // and clears the busy flag.
                    if (device == null) {
                        viewModel.filterEnabled = false
                        viewModel.updateWifiState()
                        return
                    }
                    // The "permission" key is the value of UsbManager.EXTRA_PERMISSION_GRANTED.
                    // With a default of false, a broadcast that lacks the extra is treated as a
                    // denial.
                    if (!intent.getBooleanExtra("permission", false)) {
                        viewModel.filterEnabled = false
                        viewModel.updateWifiState()
                        if (viewModel.isConnectionBusy) {
                            usbPermissionRequired = true
                        }
                        viewModel.isConnectionBusy = false
                        return
                    }
                    // On a grant, connects through the view model with an event that carries both
                    // the manager and the device. Nothing happens if the manager is still null.
                    val usbManager = viewModel.usbManager
                    if (usbManager != null) {
                        viewModel.connectByType(UsbDeviceEvent(usbManager, device))
                    }
                }
            }
        }
    }

    /**
     * On each finger-down, inspects the topmost fragment and dismisses transient UI: the album
     * animations, the first-time messages, the gallery overlay and the LanvoTo promo banner. The
     * event is always passed on to super afterwards, so the touch still reaches the views
     * underneath.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Masking the action with 0xff gives the action without the pointer index. Zero is
        // MotionEvent.ACTION_DOWN, so moves and ups skip this block.
        if ((event.action and 0xff) == 0) {
            val fragments = supportFragmentManager.fragments
            if (fragments.size > 0) {
                // The fragment list ends with the most recently added fragment, and a "status"
                // fragment on top is skipped. Example: [albumList, status] gives "albumList". A
                // list that holds only "status" keeps "status", and no branch matches it.
                var activeFragmentTag = fragments[fragments.size - 1].tag
                if (activeFragmentTag == "status" && 1 < fragments.size) {
                    activeFragmentTag = fragments[fragments.size - 2].tag
                }
                when (activeFragmentTag) {
                    "albumList", "frame_io_first_massage_fragment", "wifi_first_message" -> {
                        val albumFragment = supportFragmentManager.findFragmentByTag("albumList")
                        if (albumFragment != null && albumFragment is AlbumListFragment) {
                            // Each animation is cancelled at most once per flag. Later touches
                            // skip it because isAnimationReady stays true.
                            if (!albumFragment.isAnimationReady && albumFragment.viewModel.isAlbumAnimationRunning) {
                                albumFragment.animationView.animate().cancel()
                                albumFragment.isAnimationReady = true
                            }
                            // When the album list reports that it is not visible, its sync
                            // animation is cancelled on every down event.
                            if (!albumFragment.isVisibleNow) {
                                albumFragment.cancelSyncAnimation()
                            }
                        }
                        val wifiFragment = supportFragmentManager.findFragmentByTag("wifi_first_message")
                        if (wifiFragment != null && wifiFragment is WifiFirstMessageFragment) {
                            val wifiMessageText =
                                wifiFragment.view?.findViewById<TextView>(R.id.status_text)
                            // The bounds test uses screen coordinates on both sides. Example: text
                            // at (100, 400) sized 300x80 keeps touches with rawX in 100..400 and
                            // rawY in 400..480. A touch at rawX 90 closes the message.
                            val wifiMessageLocation = IntArray(2)
                            wifiMessageText?.getLocationOnScreen(wifiMessageLocation)
                            // A touch outside the message text closes the first-time message
                            if (event.rawX < wifiMessageLocation[0] ||
                                event.rawY < wifiMessageLocation[1] ||
                                event.rawX > wifiMessageLocation[0] + wifiMessageText!!.width ||
                                event.rawY > wifiMessageLocation[1] + wifiMessageText.height
                            ) {
                                wifiFragment.removeWifiFirstMessage()
                                val appContext: Context? = viewModel.activity.applicationContext
                                if (appContext != null) {
                                    // Sets the IS_FIRST_WIFI_MESSAGE key to true in the "APP_KEY"
                                    // preferences, opened with mode 0 (MODE_PRIVATE). apply()
                                    // writes to disk asynchronously.
                                    val key = SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE.value
                                    val sharedPreferences = appContext.getSharedPreferences("APP_KEY", 0)
                                    sharedPreferences.edit().putBoolean(key, true).apply()
                                }
                            }
                        }
                        // The same outside-touch test and stored flag as the Wi-Fi message, using
                        // the LanvoTo message's own text view and the IS_FIRST_FRAME_IO_MESSAGE
                        // key.
                        val lanvoToFragment = supportFragmentManager.findFragmentByTag("frame_io_first_massage_fragment")
                        if (lanvoToFragment != null && lanvoToFragment is LanvoToFirstMessageFragment) {
                            val lanvoToMessageText =
                                lanvoToFragment.view?.findViewById<TextView>(R.id.frame_io_first_message_text)
                            val lanvoToMessageLocation = IntArray(2)
                            lanvoToMessageText?.getLocationOnScreen(lanvoToMessageLocation)
                            if (event.rawX < lanvoToMessageLocation[0] ||
                                event.rawY < lanvoToMessageLocation[1] ||
                                event.rawX > lanvoToMessageLocation[0] + lanvoToMessageText!!.width ||
                                event.rawY > lanvoToMessageLocation[1] + lanvoToMessageText.height
                            ) {
                                lanvoToFragment.removeFirstMessage()
                                val appContext: Context? = viewModel.activity.applicationContext
                                if (appContext != null) {
                                    val key = SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE.value
                                    val sharedPreferences = appContext.getSharedPreferences("APP_KEY", 0)
                                    sharedPreferences.edit().putBoolean(key, true).apply()
                                }
                            }
                        }
                    }
                }
                // These two checks sit outside the when and run on the same down event. The safe
                // cast makes a fragment of another type under that tag a no-op.
                if (activeFragmentTag == "gallery") {
                    (supportFragmentManager.findFragmentByTag("gallery") as? GalleryActionsFragment)?.hideOverlay()
                }
                if (activeFragmentTag == "LanvoToGalleryFragment") {
                    (supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") as? LanvoToFilterFragment)?.dismissPromoBanner()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // postValue delivers on the main thread later, so orientation observers see the new value
        // only after this call returns.
        viewModel.orientationLiveData.postValue(newConfig.orientation)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1 is SCREEN_ORIENTATION_PORTRAIT. onStart unlocks orientation with -1 once the first
        // launch is over.
        requestedOrientation = 1
        val activityComponent = createActivityComponent()
        viewModelFactory = activityComponent.createViewModelFactory()
        topRouter = activityComponent.createRouter()
        setContentView(R.layout.activity_top)
        // The false argument (not recursive) means only fragments held directly by this manager
        // reach TopFragmentCallbacks, not their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(TopFragmentCallbacks(this), false)
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        // Until the agreement is accepted, the toolbar loses its navigation icon and the agreement
        // display is opened. Otherwise the album list and status are shown and a connect is marked
        // pending.
        if (!viewModel.isAgreementAccepted()) {
            val toolbar = findViewById<Toolbar>(R.id.tool_bar)
            topRouter.showPrivacyPolicyText("")
            toolbar.navigationIcon = null
            topRouter.navigateToDisplay(TopRouting.DisplayId.AGREEMENT.ordinal)
        } else {
            setupToolbarNavigation()
            topRouter.showAlbumList()
            topRouter.showStatus()
            viewModel.setConnectPending(true)
        }
        val usbManager = getSystemService(USB_SERVICE) as UsbManager
        val intentFilterForUsb = IntentFilter()
        intentFilterForUsb.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        intentFilterForUsb.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        intentFilterForUsb.addAction("com.android.USB_PERMISSION")
        // The overload with a flags argument is used from API 33. Flag 2 is
        // Context.RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(usbReceiver, intentFilterForUsb, 2)
        } else {
            registerReceiver(usbReceiver, intentFilterForUsb)
        }
        // A device already attached at launch marks the connection limited and busy. Busy makes a
        // later detach or denial set usbPermissionRequired.
        viewModel.usbManager = usbManager
        if (usbManager.deviceList.size > 0) {
            viewModel.isLimited = true
            viewModel.isConnectionBusy = true
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(localeChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED), 2)
        } else {
            registerReceiver(localeChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        }
        // The observer is attached to the process lifecycle, not the activity lifecycle, so it
        // also sees the app as a whole moving to and from the foreground.
        val observer = TopActivityObserver(this)
        topActivityObserver = observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        viewModel.startObserving()
        // Registered with this activity as lifecycle owner, so the dispatcher treats the callback
        // as enabled only while the activity is started. onStart's hasEnabledCallbacks check
        // depends on this.
        onBackPressedDispatcher.addCallback(this) { UiActionHandler(7, this@TopActivity)(this) }
        // Each new state is stored and the menu is invalidated. The rebuild runs
        // onCreateOptionsMenu, which redraws the icon through updateWifiIcon.
        viewModel.wifiIconStateLiveData.observe(this) { state ->
            wifiIconState = state
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_guid, menu)
        // The guide menu items are all hidden on the top screen.
        FragmentUtils.setMenuItemsVisible(menu, R.id.confirm, false, R.id.action_confirm, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.next, false, R.id.action_next, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.skip, false, R.id.action_skip_guide1, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.close, false, R.id.action_menu, false)
        val menuItemWifi = menu.findItem(R.id.wifi)
        menuItemWifi.setVisible(false)
        // The Wi-Fi item's action view must be an ImageView. Its background is removed and its
        // image is set from the current wifiIconState.
        val wifiIconView = menuItemWifi.actionView as ImageView
        wifiIconView.background = null
        updateWifiIcon(wifiIconView)
        wifiIconView.setOnLongClickListener(TopMenuLongClickListener(this, menuItemWifi))
        // An item with an action view does not reach onOptionsItemSelected on its own: the icon's
        // tap opens the pairing screen (ClickActionListener 8).
        wifiIconView.setOnClickListener(ClickActionListener(8, this, menuItemWifi))
        return true
    }

    override fun onDestroy() {
        // Unregisters both receivers that onCreate registered. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this relies on
        // onCreate having finished both registrations.
        unregisterReceiver(usbReceiver)
        unregisterReceiver(localeChangeReceiver)
        // Removes the process-lifecycle observer, then drops the reference so it cannot be removed
        // twice.
        topActivityObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        topActivityObserver = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // isPaused mirrors the paused state for the view model and is cleared again in onResume.
        viewModel.isPaused = true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        viewModel.isPaused = false
    }

    /**
     * Replays, in a fixed order, work the view model deferred while stopped: dialog dismissals,
     * pending dialogs, queued messages and errors, LanvoTo job dialogs and album checks. A back
     * press that arrived while stopped runs last, after all of that state is restored.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        val vm = viewModel
        vm.isActivityStarted = true
        // A delete dialog whose dismissal was requested while stopped is dismissed now, if it is
        // still attached.
        if (vm.isDeleteDialogDismissPending) {
            vm.isDeleteDialogDismissPending = false
            val deleteDialog = vm.topRouter.activity.supportFragmentManager.findFragmentByTag("delete_dialog")
            if (deleteDialog != null) {
                (deleteDialog as DialogFragment).dismiss()
            }
        }
        // With the flag set, the progress dialog is dismissed only when the back dispatcher has an
        // enabled callback. Otherwise it stays pending until the next start. Without the flag it
        // is dismissed at once.
        if (vm.hasPendingRouterDialog) {
            if (vm.pendingRouterDialogFlag) {
                if (vm.activity.onBackPressedDispatcher.hasEnabledCallbacks()) {
                    vm.hasPendingRouterDialog = false
                    vm.topRouter.dismissProgressDialog(vm.pendingRouterDialogFlag)
                    vm.pendingRouterDialogFlag = false
                }
            } else {
                vm.hasPendingRouterDialog = false
                vm.topRouter.dismissProgressDialog(false)
            }
        }
        // "n" posts DialogRunnable(router, 6) and "remote_shooting_dialog" posts
        // DialogRunnable(router, 7). Any other value, including null, is simply cleared.
        if (vm.pendingDialogTag == "n") {
            vm.pendingDialogTag = null
            val router = vm.topRouter
            router.activity.runOnUiThread(DialogRunnable(router, 6))
        } else if (vm.pendingDialogTag == "remote_shooting_dialog") {
            vm.pendingDialogTag = null
            val router = vm.topRouter
            router.activity.runOnUiThread(DialogRunnable(router, 7))
        } else {
            vm.pendingDialogTag = null
        }
        // The confirm dialog is rebuilt from the message, labels and listeners that were stored
        // when it could not be shown.
        if (vm.isConfirmDialogPending) {
            vm.isConfirmDialogPending = false
            vm.showConfirmDialog(
                vm.confirmDialogMsg,
                vm.confirmDialogPositiveLabel,
                vm.confirmDialogNegativeLabel,
                vm.confirmDialogOnClickPositiveListener,
                vm.confirmDialogOnClickNegativeListener,
                vm.confirmDialogOnDismissListener,
            )
        }
        // Each queue is drained fully and then cleared, in this order: import messages, image
        // errors, then error messages.
        for (message in vm.cachedItems) {
            vm.handleImportMessage(message)
        }
        vm.cachedItems.clear()
        for (item in vm.imageQueue) {
            vm.enqueueError(item, DialogActionCallback<Any?>(6))
        }
        vm.imageQueue.clear()
        for (errorItem in vm.errorItems) {
            vm.postMessage(errorItem.title, errorItem.message, errorItem.item)
        }
        vm.errorItems.clear()
        // Locks completedJobs, like the clear calls in resetToTopState and in the LanvoTo pairing
        // back path, so the emptiness check and those clears do not overlap.
        synchronized(vm.completedJobs) {
            if (vm.isLanvoToActive && !vm.completedJobs.isEmpty()) {
                vm.showPendingDialogs()
            }
        }
        // Two album cases apply outside the first launch. Not yet shown and not initialized
        // disables auto-connect and asks for confirmation. Initialized enables the filter, resumes
        // the connection and starts the sync animation. Any other state does nothing.
        if (!vm.isFirstLaunch) {
            val albumFragment = vm.activity.supportFragmentManager.findFragmentByTag("albumList")
            if (albumFragment != null && albumFragment is AlbumListFragment) {
                if (!albumFragment.viewModel.isFirstAlbumListShown() && !albumFragment.viewModel.initialized) {
                    albumFragment.viewModel.canAutoConnect = false
                    albumFragment.topRouter.showConfirmDialogWithListener(
                        albumFragment,
                        DialogDismissAction(0)
                    )
                } else if (albumFragment.viewModel.initialized) {
                    albumFragment.viewModel.filterEnabled = true
                    albumFragment.viewModel.resumeConnection()
                    albumFragment.startSyncAnimation()
                }
            }
            // Unlocks orientation only once: -1 is SCREEN_ORIENTATION_UNSPECIFIED, which undoes
            // the portrait lock set in onCreate.
            if (!vm.isOrientationUnlocked) {
                vm.isOrientationUnlocked = true
                vm.activity.requestedOrientation = -1
            }
        }
        val noticeRepository = vm.importantNotificationUseCase
        // The stored notice confirmation is used. When none is stored, the repository's default
        // (no notice needed) decides whether there is unread news.
        val noticeState = noticeRepository.getNotificationConfirmation()
        // The notice state is refreshed only when the stored confirmation says a notice is needed.
        val hasUnreadNotice = noticeState.isNeedNotice
        if (hasUnreadNotice) {
            vm.updateNoticeState()
        }
        // Reports the connection as active on start when initialized. onStop reports it inactive
        // again.
        if (vm.initialized) {
            if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.WW) {
                if (!vm.isTopDisplayed) {
                    vm.updateConnectionState(true)
                }
            } else {
                vm.updateConnectionState(true)
            }
        }
        if (isBackPressPending) {
            isBackPressPending = false
            handleBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // isStarted is cleared after super.onStop, so USB events from here on are dropped, and
        // back presses are deferred until the next onStart.
        isStarted = false
        val vm = viewModel
        vm.isActivityStarted = false
        // Mirrors onStart: an initialized view model is told the connection is inactive while
        // stopped.
        if (vm.initialized) {
            vm.updateConnectionState(false)
        }
        // With a gallery screen attached, the gallery state becomes ON_STOP unless the file picker
        // is open. The method then returns early.
        if (viewModel.isFragmentDisplayed(TopViewModel.DisplayedFragmentTagList.Gallery.tagList)) {
            if (viewModel.galleryDisplayState != TopViewModel.GalleryDisplayState.ON_FILE_PICKER) {
                viewModel.setGalleryDisplayState(TopViewModel.GalleryDisplayState.ON_STOP)
            }
            return
        }
        viewModel.isFragmentDisplayed(TopViewModel.DisplayedFragmentTagList.Pager.tagList)
    }

    /**
     * Runs only when focus is gained. A network with transport 1 (TRANSPORT_WIFI) or 0
     * (TRANSPORT_CELLULAR) leaves the status alone. No active network, no capabilities, or only
     * other transports report the connection as false.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0))
                ) {
                    return
                }
            }
            viewModel.updateConnectionStatus(false)
        }
    }

    /**
     * Puts the notice button back on the toolbar. The unread icon appears only when the notice
     * state equals the NEW ordinal, so a null state shows the plain icon. Taps go to
     * TopNavigationClickListener(this, 0).
     */
    fun setupToolbarNavigation() {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        val value = viewModel.noticeStateLiveData.value
        val ordinal = ImportantNotificationUseCase.MessageListState.NEW.ordinal
        if (value == null || value != ordinal) {
            toolbar.setNavigationIcon(R.drawable.ic_notice_icon)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_unread_notice_icon)
        }
        toolbar.navigationContentDescription = null
        toolbar.setNavigationOnClickListener(TopNavigationClickListener(this, 0))
    }

    /**
     * Closes one screen per press. The if/else chain checks tags in a fixed order and the first
     * match wins, so that order decides which screen closes when several are attached. The
     * activity finishes only when neither guide 1 nor the album list is present. Otherwise an
     * unmatched press does nothing.
     */
    fun handleBackPressed() {
        // Debounces on a process-wide flag. Example: presses at 0, 150 and 450 ms handle the first
        // and third. The flag is set before the started check, so a deferred press also blocks
        // presses for 400 ms.
        if (MediaUtils.frameRateLoading) {
            return
        }
        MediaUtils.frameRateLoading = true
        // Ignore further back presses for a short moment
        GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
        }
        // While stopped, the press is only remembered. onStart replays it.
        if (!isStarted) {
            isBackPressPending = true
            return
        }
        // Back is ignored entirely while a "lock" TopFragment is attached.
        if (supportFragmentManager.findFragmentByTag("lock") is TopFragment) {
            return
        }
        // Each auto-capture sub-setting closes the same way: hide it for the camera, reset the tag
        // bar, clear isSubSettingOpen on AcFragment and rerun its onResume. The area setting also
        // resets its edits before hiding.
        if (supportFragmentManager.findFragmentByTag("MotionSettingFragment") is AutoCaptureSettingFragment) {
            topRouter.hideMotionSetting(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
            supportFragmentManager.findFragmentByTag("AcFragment")?.let { fragment ->
                val autoCaptureFragment = fragment as AutoCaptureFragment
                autoCaptureFragment.isSubSettingOpen = false
                autoCaptureFragment.onResume()
            }
        } else if (supportFragmentManager.findFragmentByTag("SubjectDetectionFragment") is AutoCaptureSettingFragment2) {
            topRouter.hideSubjectDetection(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
            supportFragmentManager.findFragmentByTag("AcFragment")?.let {
                val it2 = it as AutoCaptureFragment
                it2.isSubSettingOpen = false
                it2.onResume()
            }
        } else if (supportFragmentManager.findFragmentByTag("DistanceSelectFragment") is AutoCaptureDistanceFragment) {
            topRouter.hideDistanceSelect(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
            supportFragmentManager.findFragmentByTag("AcFragment")?.let {
                val it3 = it as AutoCaptureFragment
                it3.isSubSettingOpen = false
                it3.onResume()
            }
        } else if (supportFragmentManager.findFragmentByTag("AreaSettingFragment") is AutoCaptureFragment2) {
            // Area edits are discarded before the screen hides, so backing out does not keep
            // unsaved area changes.
            viewModel.resetAreaSetting()
            topRouter.hideAreaSetting(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
            supportFragmentManager.findFragmentByTag("AcFragment")?.let {
                val it4 = it as AutoCaptureFragment
                it4.isSubSettingOpen = false
                it4.onResume()
            }
        } else if (supportFragmentManager.findFragmentByTag("PhotographTimeSettingFragment") is PhotographTimeFragment) {
            topRouter.hidePhotographTimeSetting(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
            supportFragmentManager.findFragmentByTag("AcFragment")?.let {
                val it5 = it as AutoCaptureFragment
                it5.isSubSettingOpen = false
                it5.onResume()
            }
        } else if (supportFragmentManager.findFragmentByTag("important_notification") is NotificationDetailFragment) {
            val routerActivity = topRouter.activity
            val detailFragment = routerActivity.supportFragmentManager.findFragmentByTag("important_notification")
            if (detailFragment != null) {
                val manager = routerActivity.supportFragmentManager
                // commit() is asynchronous, so the fragment can still be found by its tag until
                // the transaction runs. The title is reset right away and the list's onResume is
                // called manually.
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_setting, R.anim.anim_hide_setting, detailFragment).commit()
                routerActivity.supportActionBar?.setTitle(routerActivity.getString(R.string.top_title_1a5))
            }
            supportFragmentManager.findFragmentByTag("important_notification_list")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("important_notification_list") is NotificationListFragment) {
            val router = topRouter
            val routerActivity = router.activity
            val listFragment = routerActivity.supportFragmentManager.findFragmentByTag("important_notification_list")
            if (listFragment != null) {
                val manager = routerActivity.supportFragmentManager
                // Closing the notification list restores the setting toolbar and reruns the app
                // menu's onResume.
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_setting, R.anim.anim_hide_setting, listFragment).commit()
                router.showSettingToolbar()
            }
            supportFragmentManager.findFragmentByTag("app_menu")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("app_setting") is AppSettingFragment) {
            val router = topRouter
            val routerActivity = router.activity
            val settingFragment = routerActivity.supportFragmentManager.findFragmentByTag("app_setting")
            if (settingFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_menu, R.anim.anim_hide_menu, settingFragment).commit()
                router.showSettingToolbar()
            }
            supportFragmentManager.findFragmentByTag("app_menu")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("aifilter_setting") is AiFilterFragment) {
            val router = topRouter
            val routerActivity = router.activity
            val aiFilterFragment = routerActivity.supportFragmentManager.findFragmentByTag("aifilter_setting")
            if (aiFilterFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_setting, R.anim.anim_hide_setting, aiFilterFragment).commit()
                router.showSettingToolbar()
            }
            supportFragmentManager.findFragmentByTag("app_menu")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("use_agreement") is EulaFragment) {
            val routerActivity = topRouter.activity
            val agreementFragment = routerActivity.supportFragmentManager.findFragmentByTag("use_agreement")
            if (agreementFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_menu, R.anim.anim_hide_menu, agreementFragment).commit()
                routerActivity.supportActionBar?.setTitle(routerActivity.getString(R.string.top_title_1a5))
            }
            val subscriptionFragment = supportFragmentManager.findFragmentByTag("subscription")
            if (subscriptionFragment != null) {
                subscriptionFragment.onResume()
                topRouter.showPrivacyPolicyText("")
                return
            }
            if (supportFragmentManager.findFragmentByTag("app_menu") != null) {
                supportFragmentManager.findFragmentByTag("app_menu")?.let {
                    it.onResume()
                    topRouter.showPrivacyPolicyText(getString(R.string.menu_btn_appsetei))
                }
            } else {
                supportFragmentManager.findFragmentByTag("licence_agreement")?.let {
                    it.onResume()
                    topRouter.showPrivacyPolicyText("")
                    topRouter.applyNavigationIcon(TopRouting.NavigationIconId.NON.ordinal)
                }
            }
        } else if (supportFragmentManager.findFragmentByTag("subscription") is SubscriptionFragment) {
            // An expired subscription first shows the expired dialog, and the toolbar is restored
            // only in its callback. Otherwise it is restored at once.
            if (viewModel.subscribeStatus == SubscribeStatus.EXPIRED) {
                viewModel.showSubscriptionExpiredDialog(false) { restoreToolbarForTag() }
            } else {
                restoreToolbarForTag()
            }
        } else if (supportFragmentManager.findFragmentByTag("ColorTemperatureFragment") is WhiteBalanceFragment) {
            topRouter.hideColorTemperature(viewModel.cameraName)
            topRouter.updateAutoCaptureTagBar(false)
        } else if (supportFragmentManager.findFragmentByTag("stoppurchasing") is StopPurchasingFragment) {
            val routerActivity = topRouter.activity
            val stopPurchasingFragment = routerActivity.supportFragmentManager.findFragmentByTag("stoppurchasing")
            if (stopPurchasingFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_menu, R.anim.anim_hide_menu, stopPurchasingFragment).commit()
                routerActivity.supportActionBar?.setTitle(routerActivity.getString(R.string.menu_btn_appsetei))
            }
            supportFragmentManager.findFragmentByTag("app_menu")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("app_menu") is SettingsFragment) {
            // Leaving the app menu returns to the top screen: status, notice button, album list
            // and top-displayed state. The tag bar is reset when busy.
            topRouter.hideAppMenu()
            topRouter.showStatus()
            setupToolbarNavigation()
            topRouter.showAlbumList()
            viewModel.isTopDisplayed = true
            viewModel.notifyTopDisplayed()
            if (viewModel.busy) {
                topRouter.updateAutoCaptureTagBar(false)
            }
        } else if (supportFragmentManager.findFragmentByTag("camera_menu") is CameraMenuFragment) {
            val cameraMenuFragment = supportFragmentManager.findFragmentByTag("camera_menu") as CameraMenuFragment
            val mode = cameraMenuFragment.mode.value
            // A camera menu in any mode other than NORMAL returns to NORMAL first and stays open.
            // postValue applies later on the main thread, so mode.value still reads the old mode
            // until then.
            if (mode != null && mode != CameraMenuFragment.Mode.NORMAL) {
                cameraMenuFragment.mode.postValue(CameraMenuFragment.Mode.NORMAL)
                return
            }
            val routerActivity = topRouter.activity
            val menuFragment = routerActivity.supportFragmentManager.findFragmentByTag("camera_menu")
            if (menuFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_setting, R.anim.anim_hide_setting, menuFragment).commit()
            }
            supportActionBar?.let { actionBar ->
                actionBar.setTitle(getString(R.string.title_activity_top))
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.show()
            }
            topRouter.showStatus()
            setupToolbarNavigation()
            topRouter.showAlbumList()
            viewModel.isTopDisplayed = true
            viewModel.notifyTopDisplayed()
            if (viewModel.busy) {
                topRouter.updateAutoCaptureTagBar(false)
            }
        } else if (supportFragmentManager.findFragmentByTag("pairing") is WifiConnectFragment) {
            val routerActivity = topRouter.activity
            val pairingFragment = routerActivity.supportFragmentManager.findFragmentByTag("pairing")
            if (pairingFragment != null) {
                val manager = routerActivity.supportFragmentManager
                FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_menu, R.anim.anim_hide_menu, pairingFragment).commit()
            }
            topRouter.showStatus()
            viewModel.isPairingShown = false
            val vm = viewModel
            // The bonjour and icon state after leaving pairing depends on several cases. Wi-Fi off
            // gives NON/NON and clears cameras. A connected camera gives STOP/CONNECTED and clears
            // cameras. A pairing, waiting or connecting state only shows CONNECTING. Anything else
            // resets pairing and chooses STOP/STOP with no registered cameras, or
            // SEARCH_NO_LIMIT/SEARCH otherwise.
            val wifiEnabled = vm.isWifiEnabled
            val cameraInfosLiveData = vm.cameraInfosLiveData
            if (wifiEnabled) {
                if (vm.isWifiCameraConnected) {
                    vm.updateBonjourService(
                        BonjourServiceUseCase.BonjourServiceState.STOP,
                        TopViewModel.WifiIconState.CONNECTED
                    )
                    vm.cameraInfos.clear()
                    cameraInfosLiveData.postValue(ArrayList())
                } else {
                    val state = vm.wifiConnectState
                    if (state != TopViewModel.WifiConnectState.PAIRING_TO_CAMERA &&
                        state != TopViewModel.WifiConnectState.WAIT_CONNECT_TO_CAMERA &&
                        state != TopViewModel.WifiConnectState.CONNECT_TO_CAMERA
                    ) {
                        vm.resetPairing()
                        if (vm.registeredCameras.isEmpty()) {
                            vm.updateBonjourService(
                                BonjourServiceUseCase.BonjourServiceState.STOP,
                                TopViewModel.WifiIconState.STOP
                            )
                        } else {
                            vm.updateBonjourService(
                                BonjourServiceUseCase.BonjourServiceState.SEARCH_NO_LIMIT,
                                TopViewModel.WifiIconState.SEARCH
                            )
                        }
                    } else {
                        vm.updateWifiIcon(TopViewModel.WifiIconState.CONNECTING)
                    }
                }
            } else {
                vm.updateBonjourService(
                    BonjourServiceUseCase.BonjourServiceState.NON,
                    TopViewModel.WifiIconState.NON
                )
                vm.cameraInfos.clear()
                cameraInfosLiveData.postValue(ArrayList())
            }
            // previousDisplayTag decides where pairing returns. "pager" and "gallery" resume that
            // screen with its own navigation icon and listener, unlock orientation, and return
            // early. Any other value rebuilds the top screen.
            val previousTag = viewModel.previousDisplayTag
            if (previousTag == "pager") {
                supportFragmentManager.findFragmentByTag("pager")?.onResume()
                viewModel.notifyTopDisplayed()
                val tb = findViewById<Toolbar>(R.id.tool_bar)
                tb.setNavigationIcon(R.drawable.ic_close_icon)
                tb.setNavigationOnClickListener(TopNavigationClickListener(this, 5))
                requestedOrientation = -1
                return
            }
            if (previousTag == "gallery") {
                supportFragmentManager.findFragmentByTag("gallery")?.onResume()
                val tb2 = findViewById<Toolbar>(R.id.tool_bar)
                tb2.setNavigationIcon(R.drawable.ic_back_icon)
                tb2.setNavigationOnClickListener(TopNavigationClickListener(this, 6))
                requestedOrientation = -1
                return
            }
            supportActionBar?.let { actionBar ->
                actionBar.setTitle(getString(R.string.title_activity_top))
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.show()
            }
            setupToolbarNavigation()
            topRouter.showAlbumList()
            viewModel.isTopDisplayed = true
            viewModel.notifyTopDisplayed()
            if (viewModel.busy) {
                topRouter.updateAutoCaptureTagBar(false)
            }
        } else if (supportFragmentManager.findFragmentByTag("LanvoToTransferSituationFragment") is LanvoToFragment) {
            topRouter.hideTransferSituationPage()
        } else if (supportFragmentManager.findFragmentByTag("LanvoToFileFormatSelectFragment") is LanvoToFileTypeFragment) {
            // With no image format and no movie format selected, an error dialog is queued and the
            // selector stays open.
            if (viewModel.selectedImageFormats.isEmpty() && viewModel.selectedMovieFormats.isEmpty()) {
                viewModel.addPendingRequest(
                    ErrorDialogParams(
                        LanvoToErrorDialog.Content.NO_FILE_TYPE_DIALOG,
                        "LanvoToSettingFragment",
                        getString(R.string.appcommon_btn_close)
                    )
                )
                return
            }
            topRouter.hideFileFormatSelect()
        } else if (supportFragmentManager.findFragmentByTag("LanvoToPageFragment") is PhotoDetailFragment) {
            topRouter.hideLanvoToFragment()
            supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("LanvoToFolderSelectFragment") is LanvoToFolderSelectFragment) {
            topRouter.hideFolderSelect()
            supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment")?.let {
                val galleryFragment = it as LanvoToFilterFragment
                galleryFragment.onResume()
                galleryFragment.loadCardInfo()
            }
            // Set after the folder selector closes and the LanvoTo gallery reloads its card info.
            viewModel.isFolderSelectClosed = true
        } else if (supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") is LanvoToFilterFragment) {
            // A null loading state makes back do nothing. True only cancels loading. False closes
            // the gallery, clears the selection and refreshes folders.
            val isLoading = lanvoToViewModel.isLoadingLiveData.value
            if (isLoading != null) {
                if (isLoading) {
                    lanvoToViewModel.setLoading(false)
                    return
                }
                topRouter.hideGallerySelect()
                viewModel.clearLanvoToSelection()
                viewModel.refreshLanvoToFolders()
                viewModel.notifyTopDisplayed()
            }
        } else if (supportFragmentManager.findFragmentByTag("LanvoToSettingFragment") is LanvoToSettingsFragment) {
            // During an upload, a confirm dialog is queued with TopActivityCallback(this, 1) as
            // its listener. Otherwise the top screen is restored directly.
            when (lanvoToViewModel.deviceInfo.isUploading) {
                true -> viewModel.addPendingRequest(
                    ErrorDialogParams(
                        LanvoToErrorDialog.Content.CONFIRM_CANCEL_UPLOAD_WHEN_CLOSE,
                        title = getString(R.string.appcommon_btn_close),
                        listener = TopActivityCallback(this, 1)
                    )
                )
                false -> resetToTopState()
            }
        } else if (supportFragmentManager.findFragmentByTag("LanvoToPairingFragment") is ConnectionFragment) {
            // Runs the same steps as resetToTopState, except that it hides the LanvoTo pairing
            // screen instead of the settings screen.
            topRouter.hideLanvoToPairing()
            topRouter.showStatus()
            topRouter.hideLanvoToStatus()
            supportActionBar?.let { ab2 ->
                ab2.setTitle(getString(R.string.title_activity_top))
                ab2.setDisplayHomeAsUpEnabled(false)
                ab2.show()
            }
            setupToolbarNavigation()
            topRouter.showAlbumList()
            viewModel.isTopDisplayed = true
            viewModel.isLanvoToActive = false
            synchronized(viewModel.completedJobs) {
                viewModel.completedJobs.clear()
            }
            viewModel.canAutoConnect = true
        } else if (supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list") is FtpPresetFragment) {
            // Acts only when the preset list was opened from "ftp_upload". With any other caller,
            // the back press leaves this branch without changes.
            if (viewModel.ftpPresetCallerTag == "ftp_upload") {
                val routerActivity = topRouter.activity
                val presetFragment = routerActivity.supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list")
                if (presetFragment != null) {
                    val manager = routerActivity.supportFragmentManager
                    FragmentUtils.createTransitionWithListener(manager, manager, R.anim.anim_hide_setting, R.anim.anim_hide_setting, presetFragment).commit()
                }
                val ftpUploadFragment = supportFragmentManager.findFragmentByTag("ftp_upload")
                (ftpUploadFragment as OnBackPressedListener).handleBackPress()
            }
        } else if (supportFragmentManager.findFragmentByTag("ftp_upload") is FtpUploadFragment) {
            // The previous tag picks which screen reappears under the upload screen. An unknown
            // tag hides nothing, but the upload fragment's own back handling still runs.
            when (viewModel.previousDisplayTag) {
                "iptc_edit" -> {
                    topRouter.hideFtpUpload()
                    supportFragmentManager.findFragmentByTag("iptc_edit")?.onResume()
                    val tb5 = findViewById<Toolbar>(R.id.tool_bar)
                    tb5.setNavigationIcon(R.drawable.ic_back_icon)
                    tb5.setNavigationOnClickListener(TopNavigationClickListener(this, 7))
                }
                "gallery" -> {
                    topRouter.hideFtpUpload()
                    topRouter.showStatus()
                    supportFragmentManager.findFragmentByTag("gallery")?.onResume()
                    viewModel.notifyTopDisplayed()
                    val tb3 = findViewById<Toolbar>(R.id.tool_bar)
                    tb3.setNavigationIcon(R.drawable.ic_back_icon)
                    tb3.setNavigationOnClickListener(TopNavigationClickListener(this, 9))
                    requestedOrientation = -1
                }
                "crop" -> {
                    topRouter.hideFtpUpload()
                    supportFragmentManager.findFragmentByTag("crop")?.onResume()
                    requestedOrientation = -1
                }
                "pager" -> {
                    topRouter.hideFtpUpload()
                    topRouter.showStatus()
                    supportFragmentManager.findFragmentByTag("pager")?.onResume()
                    viewModel.notifyTopDisplayed()
                    val tb4 = findViewById<Toolbar>(R.id.tool_bar)
                    tb4.setNavigationIcon(R.drawable.ic_close_icon)
                    tb4.setNavigationOnClickListener(TopNavigationClickListener(this, 8))
                    requestedOrientation = -1
                }
            }
            val ftpUploadFragment2 = supportFragmentManager.findFragmentByTag("ftp_upload")
            (ftpUploadFragment2 as OnBackPressedListener).handleBackPress()
        } else if (supportFragmentManager.findFragmentByTag("iptc_edit") is IptcSettingFragment) {
            viewModel.notifyTopDisplayed()
            val iptcEditFragment = supportFragmentManager.findFragmentByTag("iptc_edit")
            (iptcEditFragment as OnBackPressedListener).handleBackPress()
        } else if (supportFragmentManager.findFragmentByTag("crop") is CropFragment) {
            val router = topRouter
            // The crop screen's back is posted to the UI thread as RouterUiTask(8) with
            // TopActivityCallback(this, 2).
            router.activity.runOnUiThread(RouterUiTask(8, router, TopActivityCallback(this, 2)))
        } else if (supportFragmentManager.findFragmentByTag("pager") is PagerFragment) {
            topRouter.hidePager()
            supportFragmentManager.findFragmentByTag("gallery")?.onResume()
        } else if (supportFragmentManager.findFragmentByTag("gallery") is GalleryActionsFragment) {
            // The frame cache is emptied on every gallery back, including one that only leaves
            // selection mode.
            LiveViewCaches.frameCache.evictAll()
            val selectionMode = viewModel.selectionModeLiveData.value
            // A null selection state does nothing further. True only leaves selection mode. False
            // closes the gallery and refreshes the album list.
            if (selectionMode != null) {
                if (selectionMode) {
                    viewModel.setSelectionMode(false)
                    return
                }
                topRouter.hideGallery()
                viewModel.isReturnedFromGallery = true
                supportActionBar?.let { actionBar ->
                    actionBar.setTitle(getString(R.string.title_activity_top))
                    actionBar.setDisplayHomeAsUpEnabled(false)
                    actionBar.show()
                }
                val albumFragment = supportFragmentManager.findFragmentByTag("albumList")
                if (albumFragment is AlbumListFragment) {
                    albumFragment.pendingRefresh = true
                    albumFragment.updateAlbums()
                    albumFragment.isAlbumListOnTop()
                }
                setupToolbarNavigation()
                if (viewModel.busy) {
                    topRouter.updateAutoCaptureTagBar(false)
                }
            }
        } else if (supportFragmentManager.findFragmentByTag("app_guide_2") is FirstRunFragment) {
            val router = topRouter
            val displayId = TopRouting.DisplayId.APP_GUIDE_2
            if (displayId.ordinal == displayId.ordinal) {
                // Guide 2 steps back to guide 1, titled with page arguments 1 and 2, and with no
                // navigation icon.
                router.hideAppGuide2()
                router.showAppGuide1()
                val title = router.activity.getString(R.string.fragment_navigator_guide_page_0ef, 1, 2)
                router.showPrivacyPolicyText(title)
                router.applyNavigationIcon(TopRouting.NavigationIconId.NON.ordinal)
            }
        } else if (supportFragmentManager.findFragmentByTag("app_guide_1") !is GuideFragment &&
            supportFragmentManager.findFragmentByTag("albumList") !is AlbumListFragment
        ) {
            // Reached only when no earlier tag matched and neither guide 1 nor the album list is
            // attached.
            finish()
        }
    }

    /**
     * Rebuilds the screen that sat under the subscription page, chosen by previousDisplayTag. The
     * tag is always set to "" at the end, so a second call falls into the else branch.
     */
    fun restoreToolbarForTag() {
        when (viewModel.previousDisplayTag) {
            "CameraSettingFragment" -> {
                topRouter.hideSubscription()
                // The camera setting, auto-capture, colour temperature and live view tags share
                // one shape. When busy, that camera screen and its toolbar title come back. When
                // not busy, the top album list is restored and orientation unlocked.
                if (viewModel.busy) {
                    val tb4 = findViewById<Toolbar>(R.id.tool_bar)
                    tb4.setTitle(getString(R.string.title_activity_camera_setting, viewModel.cameraName))
                    tb4.setNavigationIcon(R.drawable.ic_nav_back_dark)
                    // ToolbarClickAction(1) replaces the notice button's listener while a camera
                    // screen is shown.
                    tb4.setNavigationOnClickListener(ToolbarClickAction(1))
                    supportFragmentManager.findFragmentByTag("CameraSettingFragment")?.onResume()
                    topRouter.updateAutoCaptureTagBar(false)
                    topRouter.setOverlayVisible(true)
                } else {
                    topRouter.showStatus()
                    setupToolbarNavigation()
                    viewModel.setConnectPending(true)
                    supportFragmentManager.findFragmentByTag("albumList")?.let { albumFragment ->
                        albumFragment.onResume()
                        topRouter.showPrivacyPolicyText(getString(R.string.title_activity_top))
                    }
                    requestedOrientation = -1
                }
            }
            "gallery" -> {
                topRouter.hideSubscription()
                topRouter.hideAppMenu()
                topRouter.showStatus()
                viewModel.notifyTopDisplayed()
                supportFragmentManager.findFragmentByTag("gallery")?.onResume()
                val tb = findViewById<Toolbar>(R.id.tool_bar)
                tb.setNavigationIcon(R.drawable.ic_close_icon)
                // Gallery and pager differ only in their navigation listener ids, 2 and 3. Both
                // also hide the app menu and unlock orientation.
                tb.setNavigationOnClickListener(TopNavigationClickListener(this, 2))
                requestedOrientation = -1
            }
            "AcFragment" -> {
                topRouter.hideSubscription()
                if (viewModel.busy) {
                    val tb6 = findViewById<Toolbar>(R.id.tool_bar)
                    tb6.setTitle(getString(R.string.title_activity_autocapture, viewModel.cameraName))
                    tb6.setNavigationIcon(R.drawable.ic_nav_back_dark)
                    tb6.setNavigationOnClickListener(ToolbarClickAction(1))
                    supportFragmentManager.findFragmentByTag("AcFragment")?.onResume()
                    topRouter.showStatus()
                    topRouter.updateAutoCaptureTagBar(false)
                    topRouter.setOverlayVisible(true)
                } else {
                    topRouter.showStatus()
                    setupToolbarNavigation()
                    viewModel.setConnectPending(true)
                    supportFragmentManager.findFragmentByTag("albumList")?.let { albumFragment ->
                        albumFragment.onResume()
                        topRouter.showPrivacyPolicyText(getString(R.string.title_activity_top))
                    }
                    requestedOrientation = -1
                }
            }
            "pager" -> {
                topRouter.hideSubscription()
                topRouter.hideAppMenu()
                topRouter.showStatus()
                viewModel.notifyTopDisplayed()
                supportFragmentManager.findFragmentByTag("pager")?.onResume()
                val tb2 = findViewById<Toolbar>(R.id.tool_bar)
                tb2.setNavigationIcon(R.drawable.ic_close_icon)
                tb2.setNavigationOnClickListener(TopNavigationClickListener(this, 3))
                requestedOrientation = -1
            }
            "albumList" -> {
                topRouter.hideSubscription()
                topRouter.hideAppMenu()
                topRouter.hideGallery()
                topRouter.hidePager()
                topRouter.showStatus()
                setupToolbarNavigation()
                // When busy, the tag bar is shown and the toolbar is re-set with listener id 1.
                // This replaces the listener id 0 that setupToolbarNavigation set a few lines
                // earlier.
                if (viewModel.busy) {
                    topRouter.showAutoCaptureTagBarIfNeeded(viewModel.cameraName)
                    topRouter.showAutoCaptureTagBar()
                    val tb7 = findViewById<Toolbar?>(R.id.tool_bar)
                    tb7?.setTitle(getString(R.string.title_activity_top))
                    val value = viewModel.noticeStateLiveData.value
                    val ordinal = ImportantNotificationUseCase.MessageListState.NEW.ordinal
                    if (value == null || value != ordinal) {
                        tb7?.setNavigationIcon(R.drawable.ic_notice_icon)
                    } else {
                        tb7?.setNavigationIcon(R.drawable.ic_unread_notice_icon)
                    }
                    tb7?.setNavigationOnClickListener(TopNavigationClickListener(this, 1))
                }
                viewModel.setConnectPending(true)
                supportFragmentManager.findFragmentByTag("albumList")?.let { albumFragment ->
                    albumFragment.onResume()
                    topRouter.showPrivacyPolicyText(getString(R.string.title_activity_top))
                }
                requestedOrientation = -1
            }
            "app_menu" -> {
                topRouter.hideSubscription()
                supportFragmentManager.findFragmentByTag("app_menu")?.let { appMenuFragment ->
                    appMenuFragment.onResume()
                    topRouter.showPrivacyPolicyText(getString(R.string.menu_btn_appsetei))
                }
                // Unlike the other tags, returning to the app menu locks portrait (1) instead of
                // unlocking orientation.
                requestedOrientation = 1
            }
            "ColorTemperatureFragment" -> {
                topRouter.hideSubscription()
                if (viewModel.busy) {
                    val tb5 = findViewById<Toolbar>(R.id.tool_bar)
                    tb5.setTitle(getString(R.string.menu_txt_edit_whitebalance))
                    tb5.setNavigationIcon(R.drawable.ic_close_icon)
                    tb5.setNavigationOnClickListener(TopNavigationClickListener(this, 4))
                    supportFragmentManager.findFragmentByTag("ColorTemperatureFragment")?.onResume()
                } else {
                    topRouter.showStatus()
                    setupToolbarNavigation()
                    viewModel.setConnectPending(true)
                    supportFragmentManager.findFragmentByTag("albumList")?.let { albumFragment ->
                        albumFragment.onResume()
                        topRouter.showPrivacyPolicyText(getString(R.string.title_activity_top))
                    }
                    requestedOrientation = -1
                }
            }
            "LvFragment" -> {
                topRouter.hideSubscription()
                if (viewModel.busy) {
                    val tb3 = findViewById<Toolbar>(R.id.tool_bar)
                    tb3.setTitle(getString(R.string.title_activity_live_view, viewModel.cameraName))
                    tb3.setNavigationIcon(R.drawable.ic_nav_back_dark)
                    tb3.setNavigationOnClickListener(ToolbarClickAction(1))
                    supportFragmentManager.findFragmentByTag("LvFragment")?.onResume()
                    topRouter.showStatus()
                    topRouter.updateAutoCaptureTagBar(false)
                    topRouter.setOverlayVisible(true)
                } else {
                    topRouter.showStatus()
                    setupToolbarNavigation()
                    viewModel.setConnectPending(true)
                    supportFragmentManager.findFragmentByTag("albumList")?.let { albumFragment ->
                        albumFragment.onResume()
                        topRouter.showPrivacyPolicyText(getString(R.string.title_activity_top))
                    }
                    requestedOrientation = -1
                }
            }
            else -> {
                // Any other tag, including "", detaches the album list. The tag bar is updated
                // with true only when busy.
                topRouter.hideSubscription()
                topRouter.showStatus()
                setupToolbarNavigation()
                topRouter.detachAlbumList()
                if (viewModel.busy) {
                    topRouter.updateAutoCaptureTagBar(true)
                }
            }
        }
        viewModel.previousDisplayTag = ""
    }

    /**
     * The view must be an ImageView, because each branch casts it. Example: SEARCH followed by
     * CONNECTING keeps one animation running. CONNECTED then stops and drops it, so a later SEARCH
     * loads a fresh one.
     */
    fun updateWifiIcon(view: View) {
        when (wifiIconState) {
            TopViewModel.WifiIconState.NON -> {
                wifiIconDrawable?.stop()
                wifiIconDrawable = null
                (view as ImageView).setImageResource(R.drawable.ic_wifi_stop_icon_co)
            }
            TopViewModel.WifiIconState.STOP -> {
                wifiIconDrawable?.stop()
                wifiIconDrawable = null
                (view as ImageView).setImageResource(R.drawable.ic_wifi_stop_co)
            }
            TopViewModel.WifiIconState.CONNECTED -> {
                wifiIconDrawable?.stop()
                wifiIconDrawable = null
                (view as ImageView).setImageResource(R.drawable.ic_wifi_search_icon_co)
            }
            TopViewModel.WifiIconState.SEARCH, TopViewModel.WifiIconState.CONNECTING -> {
                val current = wifiIconDrawable
                if (current == null) {
                    // Only an AnimatedImageDrawable is stored and started. Any other drawable is
                    // shown but not kept, so the next call loads it again.
                    val drawable: Drawable? = U4_2.d(resources, R.drawable.animated_wifi_search_icon)
                    (view as ImageView).setImageDrawable(drawable)
                    if (drawable is AnimatedImageDrawable) {
                        wifiIconDrawable = drawable
                        // -1 is AnimatedImageDrawable.REPEAT_INFINITE, so the search animation
                        // loops until a later state stops it.
                        wifiIconDrawable?.repeatCount = -1
                        wifiIconDrawable?.start()
                    }
                } else {
                    (view as ImageView).setImageDrawable(current)
                }
            }
            else -> {
                wifiIconDrawable?.stop()
                wifiIconDrawable = null
                (view as ImageView).setImageResource(R.drawable.ic_wifi_stop_icon_co)
            }
        }
    }

    /**
     * Shows a one-button dialog with an empty title for a string resource id. An id that does not
     * resolve throws NotFoundException, which is caught, and nothing is shown.
     */
    fun showErrorMessage(messageId: Int) {
        var message: String? = null
        try {
            message = getString(messageId)
        } catch (e: Resources.NotFoundException) {
            // Unknown message ids are ignored
        }
        if (message != null) {
            topRouter.showTwoButtonDialog(
                "",
                message,
                getString(R.string.button_ok),
                AiFilterDialogListener(1),
                DialogDismissAction(1),
            )
        }
    }

    /**
     * Closes the LanvoTo settings and restores the top screen. The LanvoTo session ends:
     * isLanvoToActive is cleared and completedJobs emptied under its lock. Auto-connect is allowed
     * again.
     */
    fun resetToTopState() {
        topRouter.hideLanvoToSetting()
        topRouter.showStatus()
        topRouter.hideLanvoToStatus()
        supportActionBar?.let {
            it.setTitle(getString(R.string.title_activity_top))
            it.setDisplayHomeAsUpEnabled(false)
            it.show()
        }
        setupToolbarNavigation()
        topRouter.showAlbumList()
        viewModel.isTopDisplayed = true
        viewModel.isLanvoToActive = false
        synchronized(viewModel.completedJobs) {
            viewModel.completedJobs.clear()
        }
        viewModel.canAutoConnect = true
    }

    companion object {
        const val DEFAULT_VALUE = 0

        init {
            // The returned logger is not stored. The call runs once, when the companion is first
            // initialised.
            Logger.getLogger("com.belvelia.norvabex")
        }

        @JvmStatic
        fun hasOnlyBaseFragments(activity: TopActivity): Boolean {
            val fragments = activity.supportFragmentManager.fragments
            val filteredFragments = fragments.filter { fragment ->
                fragment.tag !in listOf(
                    "albumList",
                    "status",
                    "wifi_first_message",
                    "frame_io_first_massage_fragment"
                )
            }
            return filteredFragments.isEmpty()
        }
    }
}
