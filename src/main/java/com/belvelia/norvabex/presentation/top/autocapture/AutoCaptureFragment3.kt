/*
 * Fragment that shows a remote camera's live view and controls for shooting, zoom, focus display,
 * battery and live-view rotation. onCreate fetches the router and view-model factory. onCreateView
 * inflates the binding, picks the portrait or landscape layout, runs setupViews and registers
 * LiveData observers for the camera state. The fields keep the last focus, battery, lens and zoom
 * values, so the update methods can redraw from them, as onConfigurationChanged does after
 * swapping layouts. Camera work such as reading card-slot info or driving the zoom is sent as
 * tasks to the current camera session's imageDetailRepository, and nothing is sent while there is
 * no session.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import app.autocapture.LiveLayoutListener
import app.autocapture.LiveViewTouchListener2
import app.autocapture.RemoteShootingObserver
import app.autocapture.SpinnerSelectionListener
import app.autocapture.TouchDebounceListener
import app.autocapture.ViewModelSupplier
import app.autocapture.ZoomTouchListener
import app.camera.CameraCaptureCallbacks
import app.camera.CameraViewModel
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel.BatteryLevel
import com.belvelia.norvabex.presentation.top.TopViewModel.LiveViewUserRotate
import com.belvelia.sage.backend.data.entities.camera.CameraRetractableLensWarning
import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection
import app.crop.ui.CropFragment
import app.binding2.ToolbarBinding
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dispatch2.TaggedDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.wrapper.MultiCallback
import app.camera.FragmentNavigator
import app.backend.CardInSlotInfoTask
import app.backend.ZoomDriveTask
import app.album.settings.ActionClickListener
import app.album.settings.DialogResultHandler
import app.util.FragmentUtils
import app.util.LazyUtils
import java.util.Locale
import kotlin.math.log2

class AutoCaptureFragment3 : CropFragment() {

  /**
   * Set in onCreate; lateinit, so reading it earlier throws.
   */
  lateinit var viewModelBinding: FragmentNavigator

  lateinit var remoteController: ViewModelFactory
  /**
   * Last known Configuration orientation; it is compared with 2 (landscape) to choose layouts and
   * label formats, so it must be set before setupViews runs.
   */
  var orientation: Int = 0

  /**
   * Created lazily on first access; onCreateView reads it early on purpose.
   */
  val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(5, this))

  /**
   * Zoom values are in hundredths: the labels divide them by 100, so 2400 shows as 24.
   */
  var focalLength: Int = 0
  var zoomMax: Int = 0
  var zoomValue: Int = 0
  /**
   * Bar length used at full zoom; the bar formula in updateZoomInfo scales between 0 and this
   * value.
   */
  var zoomScale: Double = 0.0
  /**
   * When false, updateZoomInfo hides the whole zoom panel whatever the other values are.
   */
  var hasZoomRange: Boolean = false

  /**
   * Zero or below disables the shutter in updateRecordButton; a negative value shows "----".
   */
  var focusPosition: Long = 0
  var isEnabled: Boolean = true
  /**
   * Starts as UNKNOWN, so the shutter stays disabled until the warning reads LENS_NOT_RETRACTING.
   */
  var lensWarning: CameraRetractableLensWarning? = CameraRetractableLensWarning.UNKNOWN
  var batteryLevel: BatteryLevel? = null

  /**
   * Redraw flags: updateZoomInfo clears them only after it redraws the bar, so they stay set while
   * the zoom value is outside the focal range.
   */
  var zoomValueChanged: Boolean = false
  var focalLengthChanged: Boolean = false
  var zoomMaxChanged: Boolean = false

  val lensChangeListener = MultiCallback(17, this)

  /**
   * Every branch returns false, so the framework treats the selection as not consumed and keeps
   * dispatching it.
   */
  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    // A shared flag blocks repeated taps until the 400 ms coroutine has run.
    return if (menuItem.itemId == R.id.live_control_rotate_left) {
      if (!MediaUtils.frameRateLoading) {
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        viewModel.rotateLiveView(LiveViewUserRotate.ROTATE_LEFT_90)
      }
      false
    } else if (menuItem.itemId == R.id.live_control_rotate_no_8) {
      if (!MediaUtils.frameRateLoading) {
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        viewModel.rotateLiveView(LiveViewUserRotate.ROTATE_180)
      }
      false
    } else if (menuItem.itemId == R.id.live_control_rotate_right_7) {
      if (!MediaUtils.frameRateLoading) {
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        viewModel.rotateLiveView(LiveViewUserRotate.ROTATE_RIGHT_90)
      }
      false
    } else if (menuItem.itemId == R.id.live_control_rotation) {
      if (!MediaUtils.frameRateLoading) {
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        viewModel.rotateLiveView(LiveViewUserRotate.NON)
      }
      false
    } else if (menuItem.itemId == R.id.live_control_rotate) {
      // Tapping the parent rotate item during the lock hides both rotate groups; otherwise it
      // takes the lock and shows them.
      if (MediaUtils.frameRateLoading) {
        val subMenu = menuItem.subMenu
        subMenu?.setGroupVisible(R.id.group_live_rotate_action, false)
        val subMenu2 = menuItem.subMenu
        subMenu2?.setGroupVisible(R.id.group_live_rotate, false)
      } else {
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        val subMenu3 = menuItem.subMenu
        subMenu3?.setGroupVisible(R.id.group_live_rotate_action, true)
        val subMenu4 = menuItem.subMenu
        subMenu4?.setGroupVisible(R.id.group_live_rotate, true)
      }
      false
    } else {
      false
    }
  }

  /**
   * Wires listeners onto a freshly inflated layout. It runs again after every layout swap, because
   * the old views and their listeners are discarded.
   */
  fun setupViews(view: View) {
    view.findViewById<ImageView>(R.id.btn_camera_camera_shutter)?.setOnClickListener(ActionClickListener(11, this))

    view.findViewById<CustomLiveImageView>(R.id.autocapture_preview)?.let {
      it.isClickable = true
      it.setOnTouchListener(LiveViewTouchListener2(it, this, 2))
    }

    // Requests card-slot info once per setup; the task goes through the session's repository and
    // is skipped without a session.
    viewModel.run {
      val cameraCaptureCallbacks = CameraCaptureCallbacks(this, 3)
      cameraManager.cameraSession?.let {
        val task = CardInSlotInfoTask(it.cardSlotController, cameraCaptureCallbacks)
        it.imageDetailRepository.submit(task)
      }
    }

    view.findViewById<Button>(R.id.button_camera_zoom_in)?.setOnTouchListener(ZoomTouchListener(this, 1))
    view.findViewById<Button>(R.id.button_camera_zoom_out)?.setOnTouchListener(ZoomTouchListener(this, 0))

    // The spinner items are the keys of ftpOffsetMap, and the starting selection is the index
    // activeCount.
    view.findViewById<Spinner>(R.id.spinner_camera_ftp)?.let { spinner ->

      val arrayList = viewModel.ftpOffsetMap.keys.toList()
      // Stays null when the fragment has no context, and the spinner then gets a null adapter.
      var adapter: ArrayAdapter<String>? = null

      val context = context
      if (context != null) {
        adapter = ArrayAdapter(context, R.layout.view_simple_spinner_item, arrayList)
      }

      adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      spinner.adapter = adapter
      spinner.setSelection(viewModel.activeCount)
      spinner.setOnTouchListener(TouchDebounceListener(2))
      spinner.onItemSelectedListener = SpinnerSelectionListener(1, this)
    }

    // The crop frame's position is only known after layout, so the work waits for a global layout
    // pass.
    view.findViewById<ImageView>(R.id.iv_autocapture_lv_crop_frame)?.let {
      it.viewTreeObserver.addOnGlobalLayoutListener(LiveLayoutListener(this, it, 0))
    }

    // Only the portrait layout also waits for the shutter button's layout.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      view.findViewById<ImageView>(R.id.btn_camera_camera_shutter)?.let {
        it.viewTreeObserver.addOnGlobalLayoutListener(LiveLayoutListener(this, it, 1))
      }
    }
  }

  /**
   * Stores the level before drawing it, so the icon can be redrawn after a layout swap even while
   * no view exists. Null clears the icon, and any level other than 1 to 5 shows the low icon.
   */
  fun updateBatteryLevel(batteryLevel: BatteryLevel?) {
    this.batteryLevel = batteryLevel
    view?.findViewById<ImageView>(R.id.iv_camera_battery_level)?.let {
      when (batteryLevel) {
        null -> it.setImageDrawable(null)
        BatteryLevel.LEVEL_5 -> it.setImageResource(R.drawable.ic_battery_level_5)
        BatteryLevel.LEVEL_4 -> it.setImageResource(R.drawable.ic_battery_level_4)
        BatteryLevel.LEVEL_3 -> it.setImageResource(R.drawable.ic_battery_level_3)
        BatteryLevel.LEVEL_2 -> it.setImageResource(R.drawable.ic_battery_level_2)
        BatteryLevel.LEVEL_1 -> it.setImageResource(R.drawable.ic_battery_level_1)
        else -> it.setImageResource(R.drawable.ic_battery_level_low)
      }
    }
  }

  /**
   * Drives the zoom in the given direction and speed; stopZoomDrive sends the same kind of task
   * with mode 0, an UNKNOWN direction and zero speed. Both call prepareZoomDrive first and send
   * nothing without a session.
   */
  fun zoomDrive(direction: ZZoomDriveDirection, speed: Int) {
    val zoomDriveCallback = TaggedDispatcher(18, this)
    viewModel.run {
      prepareZoomDrive()
      cameraManager.cameraSession?.let {
        val task = ZoomDriveTask(it.zoomDriveController, 1, direction, speed, zoomDriveCallback)
        it.imageDetailRepository.submit(task)
      }
    }
  }

  fun stopZoomDrive() {
    val dispatcher = TaggedDispatcher(18, this)
    viewModel.run {
      prepareZoomDrive()
      cameraManager.cameraSession?.let {
        val task = ZoomDriveTask(it.zoomDriveController, 0, ZZoomDriveDirection.UNKNOWN, 0, dispatcher)
        it.imageDetailRepository.submit(task)
      }
    }
  }

  /**
   * The disabled check comes first, so a disabled focus shows "-E-" even when the position is
   * negative. The info icon is hidden only when focus is enabled and the position is nonzero.
   */
  fun updateFocusText(focusPosition: Long, isEnabled: Boolean) {
    val focusInfoView = view?.findViewById<ImageView>(R.id.focus_info_view)
    val focusPositionView = view?.findViewById<TextView>(R.id.tv_camera_focus)

    focusInfoView?.visibility = if (isEnabled && focusPosition != 0L) View.GONE else View.VISIBLE
    focusPositionView?.text = when {
      !isEnabled -> "-E-"
      focusPosition < 0L -> "----"
      else -> MediaUtils.formatCount(focusPosition)
    }
  }

  /**
   * Hides the panel when zoom is unsupported or any value is not positive. The labels and bar are
   * redrawn only when the caller forces it or a value has changed, and the method returns early if
   * any needed view is missing.
   */
  fun updateZoomInfo(autoCaptureZoom: Boolean) {
    val zoomInfoView = view?.findViewById<View>(R.id.fl_camera_zoom_info) ?: return

    when {
      !hasZoomRange || zoomValue <= 0 || focalLength <= 0 || zoomMax <= 0 -> { zoomInfoView.visibility = View.GONE }
      else -> {
        zoomInfoView.visibility = View.VISIBLE
        if (autoCaptureZoom || zoomValueChanged || focalLengthChanged || zoomMaxChanged) {
          val zoomMinView = view?.findViewById<TextView>(R.id.tv_camera_zoom_min) ?: return
          val zoomValueView = view?.findViewById<TextView>(R.id.tv_camera_zoom_amount) ?: return
          val zoomMaxView = view?.findViewById<TextView>(R.id.tv_camera_zoom_max) ?: return
          val cropFrameView = view?.findViewById<ImageView>(R.id.iv_autocapture_lv_crop_frame) ?: return
          val zoomBarView = view?.findViewById<ImageView>(R.id.crop_layout) ?: return

          // Integer division truncates: 2450 shows as 24. In landscape the min label gets the
          // "(mm)" prefix, and in portrait the max label gets it instead.
          zoomMinView.text = if (orientation == 2) String.format(Locale.US, "(mm)\n%d", focalLength / 100) else (focalLength / 100).toString()
          // Keeps one decimal: 4850 shows as "48.5".
          zoomValueView.text = String.format(Locale.US, "%.1f", zoomValue.toDouble() / 100)
          zoomMaxView.text = if (orientation == 2) (zoomMax / 100).toString() else String.format(Locale.US, "(mm)\n%d", zoomMax / 100)

          val minFocalLength = focalLength
          val zoomValue = zoomValue
          val maxZoomValue = zoomMax
          // The bar is drawn only when the current zoom lies within min..max focal length;
          // otherwise the flags stay set.
          if (minFocalLength > 0 && maxZoomValue > 0 && zoomValue > 0 && zoomValue >= minFocalLength && zoomValue <= maxZoomValue) {
            var updatedZoomScale = zoomScale
            val minScale = minFocalLength.toDouble()
            val currentZoom = zoomValue / minScale
            val maxScale = maxZoomValue / minScale
            // Maps the zoom ratio logarithmically onto the bar length.
            updatedZoomScale = when {
              currentZoom == 1.0 -> 0.0
              // Example with min 2400, max 7200, current 4800 and zoomScale 200: ratio 2.0 and max
              // ratio 3.0 give 1 × 198 / 1.585 + 1 ≈ 125.9, so the bar is 126. The ends map to 0
              // and to zoomScale.
              currentZoom != maxScale -> log2(currentZoom) * (updatedZoomScale - 2) / log2(maxScale) + 1
              else -> updatedZoomScale
            }

            val layoutParams = zoomBarView.layoutParams
            // In landscape the bar grows vertically, and translationY pins its bottom to the crop
            // frame's bottom edge.
            if (orientation == 2) {
              layoutParams.height = Math.round(updatedZoomScale).toInt()
              zoomBarView.layoutParams = layoutParams
              zoomBarView.translationY = cropFrameView.y + cropFrameView.height - layoutParams.height
            } else {
              layoutParams.width = Math.round(updatedZoomScale).toInt()
              zoomBarView.layoutParams = layoutParams
            }

            zoomValueChanged = false
            focalLengthChanged = false
            zoomMaxChanged = false
          }
        }
      }
    }
  }

  /**
   * The shutter is enabled only when focus is enabled, the lens warning is exactly
   * LENS_NOT_RETRACTING and the focus position is positive.
   */
  fun updateRecordButton() {
    view?.findViewById<ImageView>(R.id.btn_camera_camera_shutter)?.let {
      it.isEnabled = isEnabled && lensWarning == CameraRetractableLensWarning.LENS_NOT_RETRACTING && focusPosition > 0
    }
  }

  override fun onResume() {
    super.onResume()
    viewModel.setResumed(true)
  }

  /**
   * Acts only on a real orientation change, and the field is updated first so setupViews sees the
   * new value. An undefined orientation returns without rebuilding, yet the field keeps the new
   * value.
   */
  override fun onConfigurationChanged(configuration: Configuration) {
    super.onConfigurationChanged(configuration)
    if (orientation != configuration.orientation) {
      orientation = configuration.orientation

      val group = view?.findViewById<ViewGroup>(R.id.content)
      if (group != null) {
        when (orientation) {
          Configuration.ORIENTATION_LANDSCAPE -> {
            group.removeAllViews()
            layoutInflater.inflate(R.layout.fragment_autocapture_landscape, group).also { view ->
              setupViews(view)
            }
          }
          Configuration.ORIENTATION_PORTRAIT -> {
            group.removeAllViews()
            layoutInflater.inflate(R.layout.fragment_autocapture_portrait, group).also { view ->
              setupViews(view)
            }
          }
          else -> {
            return
          }
        }
        // The new views start blank, so focus and battery are redrawn from the stored fields.
        updateFocusText(focusPosition, isEnabled = isEnabled)
        updateBatteryLevel(batteryLevel)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    val appComponent = componentHolder.component

    viewModelBinding = appComponent.createRouter()
    remoteController = appComponent.createViewModelFactory()

    // Listens for a fragment result under the key "remote_shooting_cancel" and passes it to the
    // handler.
    setFragmentResultListener("remote_shooting_cancel", DialogResultHandler(9, this)::invoke)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Hides the notification and wifi items and shows live_control_rotate, the parent for the
    // rotate groups that onOptionsItemSelected toggles.
    FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_notification_list_5e, false)
    FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_87, false, R.id.live_control_rotate, true)
    menu.findItem(R.id.wifi).isVisible = false
  }

  override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
    val dataBinding = ToolbarBinding.inflate(layoutInflater, viewGroup, false)
    // Creates the view model before the binding gets its lifecycle owner.
    viewModel
    dataBinding.lifecycleOwner = this
    val inflatedRoot: View = dataBinding.root
    viewModel.firmwareChecked = true
    // The binding's content is kept as it is in portrait; only landscape swaps in the landscape
    // layout before setupViews.
    orientation = resources.configuration.orientation
    if (orientation == 2) {
      val group = inflatedRoot.findViewById<ViewGroup>(R.id.content)
      group?.removeAllViews()
      this.layoutInflater.inflate(R.layout.fragment_autocapture_landscape, group)
    }
    setupViews(inflatedRoot)
    // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
    // added again with the next view.
    with(viewModel) {
      remainingShots.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 0))
      batteryState.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 5))
      lensWarningState.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 6))
      liveViewImage.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 7))
      cameraRotateLiveData.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 8))
      currentFocalLength.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 9))
      minFocalLength.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 10))
      maxFocalLength.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 11))
      intervalSettings.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 1))
      connectionState.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 2))
      zoomAvailable.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 3))
      shootingState.observe(this@AutoCaptureFragment3.viewLifecycleOwner, RemoteShootingObserver(this@AutoCaptureFragment3, 4))
    }
    return inflatedRoot
  }
}
