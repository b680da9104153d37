/*
 * Sets up the auto-capture area setting screen. onCreate takes a ViewModelFactory from the app
 * component and locks the host activity to portrait. onCreateView inflates AreaSettingBinding and
 * hooks the two tabs, the draw and clear buttons and the area view's touches to callback objects
 * that carry this fragment. It also observes five CameraViewModel LiveData streams for the view's
 * lifetime. The first onResume puts the view model into CAPTURE_AREA_SETTING mode, onDestroyView
 * drops any runnable still queued on mainHandler, and the help menu item opens a help page with a
 * guard against repeat taps.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import app.album.settings.DispatchRunnable
import app.album.settings.UiActionHandler
import app.autocapture.AreaSelectClickListener
import app.autocapture.CaptureStateObserver
import app.autocapture.LiveViewTouchListener
import app.autocapture.NetworkType2
import app.binding2.AreaSettingBinding
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.di2.AppComponent
import app.viewmodel.ViewModelFactory
import app.settings.FunctionObserver
import app.settings.ViewModelSupplier
import app.util.FragmentUtils
import app.util.LazyUtils
import capture.CaptureSettings
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.StringUtils
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AutoCaptureFragment2 : CropFragment() {

    /**
     * Posts to the main thread; onDestroyView removes pendingRunnable from this handler, so a
     * runnable kept in pendingRunnable must have been posted here for that removal to take effect.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set on the first onResume and never cleared, so the mode switch in onResume runs once per
     * fragment instance, not once per created view.
     */
    private var initialized = false

    val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(28, this))
    var lifecycleHelper = CaptureSettings()
    lateinit var settings: ViewModelFactory
    var footerView: View? = null
    var firstTab: View? = null
    var secondTab: View? = null
    lateinit var customAutoCaptureAreaView: CustomAutoCaptureAreaView
    var pendingRunnable: DispatchRunnable? = null
    var lastTouchPoint:Point?= null
    @JvmName("viewModelOf") fun getViewModel(): CameraViewModel = viewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)

        // The component comes from the inherited componentHolder; settings is assigned here, so it
        // can only be read after onCreate.
        val appComponent: AppComponent = componentHolder.component
        settings = appComponent.createViewModelFactory()
        appComponent.createRouter()

        // activity is null when the fragment is not attached, and then the orientation is left as
        // it was.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Passes true for the help item and false for both autofocus items.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        FragmentUtils.setMenuItemVisible(menuInflater, "inflater", menu, R.id.menu_help, true)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_autofocus1, false, R.id.menu_autofocus6, false)
    }


    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val captureBinding = AreaSettingBinding.inflate(layoutInflater, viewGroup, false)

        getViewModel()
        var captureFragment = this

        captureBinding.setLifecycleOwner(captureFragment)

        var itemView = captureBinding.root
        footerView = itemView.findViewById<View>(R.id.footerView)

        var view2 = itemView.findViewById<View>(R.id.action_view)

        // The action_view tab starts selected, and both tab views are stored in firstTab and
        // secondTab so they can still be reached after this method returns.
        view2.isSelected = true

        // Both tabs share AreaSelectClickListener and differ only by the index 0 or 1; draw_view
        // and clear_view do the same with NetworkType2.
        view2.setOnClickListener(AreaSelectClickListener(view2, captureFragment, 0))

        firstTab = view2

        view2 = itemView.findViewById<View>(R.id.set_view)
        view2.setOnClickListener(AreaSelectClickListener(view2,  captureFragment, 1))

        secondTab = view2

        view2 = itemView.findViewById<View>(R.id.draw_view)
        view2.setOnClickListener(NetworkType2(captureFragment, 0))
        view2 = itemView.findViewById<View>(R.id.clear_view)
        view2.setOnClickListener(NetworkType2(captureFragment, 1))


        customAutoCaptureAreaView = itemView.findViewById<CustomAutoCaptureAreaView>(R.id.autoCaptureAreaView)

        // CustomLiveImageView.onDraw outlines areas only in the two remote shooting modes, and
        // this mode is not one of them.
        customAutoCaptureAreaView.liveViewMode = CustomLiveImageView.LiveViewMode.AUTO_CAPTURE_AREA_SETTING

        customAutoCaptureAreaView.setOnTouchListener(LiveViewTouchListener(captureFragment, 2))


        val cameraRotateObserver = CaptureStateObserver(captureFragment, 0)
        // Each observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // a re-created view registers a fresh set without doubling up.
        getViewModel().cameraRotateLiveData.observe(getViewLifecycleOwner(), cameraRotateObserver)

        val gpsFunctionObserver = CaptureStateObserver(captureFragment, 1)
        getViewModel().gallerySortLiveData.observe(getViewLifecycleOwner(), gpsFunctionObserver)

        val exposureModeObserver = CaptureStateObserver(captureFragment, 2)
        getViewModel().exposureLiveData3.observe(getViewLifecycleOwner(), exposureModeObserver)

        getViewModel().modeLiveData.observe(getViewLifecycleOwner(), CaptureStateObserver(captureFragment, 3))

        var mutableLiveData = getViewModel().connectionStatusLive
        var lifecycleOwner = getViewLifecycleOwner()
        var uiTask = UiActionHandler(10, captureFragment)

        mutableLiveData.observe(lifecycleOwner, FunctionObserver(uiTask, 2))
        return itemView
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // MediaUtils.frameRateLoading is a shared flag that is set before the 400 ms coroutine is
        // launched, so while it stays true another help tap falls through to return false and
        // opens nothing.
        if (menuItem.itemId == R.id.menu_help && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            var messageType = StringUtils.UrlKey.AC_HELP_ICON
            var helpUrl = MediaUtils.getHelpUrl(messageType.value)
            // The URL is resolved from the AC_HELP_ICON key and opened with an ACTION_VIEW intent
            // by whichever app handles it.
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(helpUrl)))
            return true

        }
        return false
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            getViewModel().gpsEnabled = true

            // If the view model is already in CAPTURE_AREA_SETTING nothing changes; otherwise
            // release is called before updateAutoCaptureMode.
            when(getViewModel().autoCaptureMode) {
                CameraAutoCaptureMode.CAPTURE_AREA_SETTING -> {  }
                else -> {
                    getViewModel().release()
                    getViewModel().updateAutoCaptureMode(CameraAutoCaptureMode.CAPTURE_AREA_SETTING)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes a queued pendingRunnable so it cannot run after the view is gone; the field
        // itself keeps its value.
        pendingRunnable?.let { pendingRunnable ->  mainHandler.removeCallbacks(pendingRunnable) }
    }

}
