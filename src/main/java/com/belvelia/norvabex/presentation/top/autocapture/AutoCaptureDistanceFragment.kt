/*
 * Lets the user choose a minimum and maximum focus distance for auto capture, using a range
 * slider, four step buttons and two live-view toggle buttons placed over a live camera image. The
 * view is built in onCreateView, which wires the listener and observer objects so that they call
 * back into this fragment; the shared CameraViewModel holds the capture limits and focus areas. On
 * its first resume the fragment moves the view model into distance-setting mode. Distance values
 * in tenths go through formatDistanceRange, which converts them, updates the labels, sets the
 * out-of-range flags on the slider and refreshes which buttons are enabled.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import app.album.settings.DispatchRunnable
import app.util.LazyUtils
import app.album.settings.UiActionHandler
import app.autocapture.AutoCaptureHolder
import app.autocapture.AutoCaptureObserver
import app.autocapture.DistanceRangeChangeListener
import app.autocapture.DistanceToggleClickListener
import app.autocapture.LiveViewTouchListener2
import app.autocapture.SliderStepClickListener
import app.autocapture.ViewModelSupplier
import app.binding2.MainPanelBinding
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.dispatch2.TaggedDispatcher
import app.viewmodel.ViewModelFactory
import app.iptc3.LiveDataObserver
import app.settings.FunctionObserver
import app.debounce.MediaUtils
import android.content.Intent
import android.content.pm.ActivityInfo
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
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import capture.CaptureSettings
import com.google.android.gms.internal.mlkit_vision_face_bundled.B_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.StringUtils
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoCaptureDistanceFragment: CropFragment() {
    lateinit var minDistanceLvButton: Button
    lateinit var maxDistanceLvButton: Button
    lateinit var minCountDownButton: ImageView
    lateinit var minCountUpButton: ImageView
    lateinit var maxCountDownButton: ImageView
    lateinit var maxCountUpButton: ImageView
    lateinit var slider: CustomRangeSlider
    lateinit var minDistanceValueText: TextView
    lateinit var maxDistanceValueText: TextView
    lateinit var hyphenText: TextView
    lateinit var sliderLockLayout: View
    /**
     * Set once in onCreate from the component and otherwise not read here.
     */
    var captureSettings: ViewModelFactory?=null
    var cameraPreviewLayout: View? = null
    var liveImageView: ImageView?=null

    var pendingHideControls: DispatchRunnable? = null
    /**
     * Bound to the main looper so posted UI work runs on the UI thread; onDestroyView clears
     * pendingHideControls from it.
     */
    val handler = Handler(Looper.getMainLooper())

    val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(4, this))

    /**
     * Held in tenths of a unit; formatDistanceRange divides these by 10 for the text labels.
     */
    var minDistanceTenths: Int = 0
    var maxDistanceTenths: Int = 0
    var lastMinDistance: Float = 0f
    var lastMaxDistance: Float = 0f
    /**
     * Makes the mode switch in onResume run at most once per fragment instance, not on every
     * resume.
     */
    var modeInitialized = false
    var sliderTouched = false
    var isMeasureFinished = false

    val updateRunnable = TaggedDispatcher(17, this)

    /**
     * True if either the burst limit or the retry limit in captureAreaInfo is zero;
     * updateButtonStates then locks all distance controls.
     */
    fun isCountZero(): Boolean {
        return viewModel.captureAreaInfo.burstLimit == 0 || viewModel.captureAreaInfo.retryLimit == 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.menu_help).isVisible = true
        menu.findItem(R.id.menu_settings).isVisible = false
        menu.findItem(R.id.mode_exclamation).isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        captureSettings = component.createViewModelFactory()
        component.createRouter()
        // Locks the host activity to portrait while this screen is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A second tap on help within the 400 ms window finds the flag still set and falls through
        // to return false, so only one browser intent starts.
        if (item.itemId == R.id.menu_help && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            // Guards against repeated taps for a short while
            GlobalScope.launch(Dispatchers.Main) {
                delay(400L)
                MediaUtils.frameRateLoading = false
            }
            val title = MediaUtils.getHelpUrl(StringUtils.UrlKey.AC_HELP_ICON.value)
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(title))
            )
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = MainPanelBinding.inflate(inflater, container, false)
        // Initializes the lazily created view model
        viewModel
        binding.lifecycleOwner = this@AutoCaptureDistanceFragment
        val view: View = binding.root
        liveImageView = view.findViewById(R.id.live_image_view)
        cameraPreviewLayout = view.findViewById(R.id.camera_preview_layout)
        val info = viewModel.captureAreaInfo
        minDistanceValueText = view.findViewById(R.id.min_distance)
        maxDistanceValueText = view.findViewById(R.id.max_distance)
        hyphenText = view.findViewById(R.id.distance_gap_text)
        val minUnit = view.findViewById<TextView>(R.id.min_distance_unit)
        val maxUnit = view.findViewById<TextView>(R.id.max_distance_unit)

        // Reset each time the view is created.
        viewModel.permissionGranted = false

        (view.findViewById<CustomLiveImageView>(R.id.live_image_view))?.apply {
            isClickable = true
            setOnTouchListener(LiveViewTouchListener2(this, this@AutoCaptureDistanceFragment, 1))
        }

        minDistanceLvButton = view.findViewById<Button>(R.id.min_distance_lv_button).apply {
            text = getString(R.string.lv_removal_button)
            // Both live-view toggles stay disabled while still focus mode is MF.
            isEnabled = viewModel.stillFocusMode != CameraStillFocusMode.MF
            setOnClickListener(DistanceToggleClickListener(this, this@AutoCaptureDistanceFragment, 0))
        }

        maxDistanceLvButton = view.findViewById<Button>(R.id.max_distance_lv_button).apply {
            text = getString(R.string.lv_removal_button)
            isEnabled = viewModel.stillFocusMode != CameraStillFocusMode.MF
            setOnClickListener(DistanceToggleClickListener(this, this@AutoCaptureDistanceFragment, 1))
        }

        minCountDownButton = view.findViewById<ImageView>(R.id.min_count_down).apply {
            setOnClickListener(SliderStepClickListener(this@AutoCaptureDistanceFragment, 3))
        }

        minCountUpButton = view.findViewById<ImageView>(R.id.min_count_up).apply {
            setOnClickListener(SliderStepClickListener(this@AutoCaptureDistanceFragment, 0))
        }

        maxCountDownButton = view.findViewById<ImageView>(R.id.max_count_down).apply {
            setOnClickListener(SliderStepClickListener(this@AutoCaptureDistanceFragment, 1))
        }

        maxCountUpButton = view.findViewById<ImageView>(R.id.max_count_up).apply {
            setOnClickListener(SliderStepClickListener(this@AutoCaptureDistanceFragment, 2))
        }

        sliderLockLayout = view.findViewById(R.id.slider_lock_layout)

        slider = view.findViewById<CustomRangeSlider>(R.id.slider).apply {
            addOnSliderTouchListener(AutoCaptureHolder(this@AutoCaptureDistanceFragment))
            addOnChangeListener(DistanceRangeChangeListener(this@AutoCaptureDistanceFragment))
            setTickVisible(false)
            // Keeps the two thumbs at least 1 slider unit apart so the minimum cannot meet or pass
            // the maximum.
            setMinSeparationValue(1f)
        }

        // Every observer below is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed, while the fragment itself may live on.
        viewModel.cameraRotateLiveData.observe(viewLifecycleOwner, AutoCaptureObserver(this, 0))
        viewModel.exposureLiveData3.observe(viewLifecycleOwner, AutoCaptureObserver(this, 1))
        viewModel.importLiveData2.observe(viewLifecycleOwner, AutoCaptureObserver(this, 2))
        viewModel.focusLiveData4.observe(viewLifecycleOwner, AutoCaptureObserver(this, 3))
        viewModel.imageDetailLiveData.observe(viewLifecycleOwner, AutoCaptureObserver(this, 4))
        viewModel.eventLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, info, 3))
        viewModel.modeLiveData.observe(viewLifecycleOwner, AutoCaptureObserver(this, 5))

        viewModel.connectionStatusLive.observe(
            viewLifecycleOwner,
            FunctionObserver(UiActionHandler(11, this), 3)
        )

        return view
    }

    override fun onResume() {
        super.onResume()
        if (!modeInitialized) {
            modeInitialized = true
            // If the mode is already DISTANCE_SETTING nothing is sent; otherwise the view model is
            // released, switched to that mode, and FOCUS_FAR then FOCUS_NEAR are dispatched with
            // false, in that order.
            when (viewModel.autoCaptureMode) {
                CameraAutoCaptureMode.DISTANCE_SETTING -> {}
                else -> {
                    viewModel.release()
                    viewModel.updateAutoCaptureMode(CameraAutoCaptureMode.DISTANCE_SETTING)
                    viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_FAR, false)
                    viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_NEAR, false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The main-looper handler outlives the view, so a pending hide task must be removed here
        // or it would touch views that no longer exist.
        pendingHideControls?.let { handler.removeCallbacks(it) }
    }

    /**
     * Uses focusAreas[0] as the lower bound and focusAreas[3] as the upper bound, both inclusive,
     * so the list must hold at least four entries; with bounds 5 and 500, a minValue of 3 sets
     * overMinValue and a maxValue of 500 does not set overMaxValue.
     */
    fun updateSliderOverLimits(minValue: Int, maxValue: Int) {
        val min = viewModel.captureAreaInfo.focusAreas[0]
        val max = viewModel.captureAreaInfo.focusAreas[3]
        slider.overMinValue = minValue < min || minValue > max
        slider.overMaxValue = maxValue < min || maxValue > max
        // Queues a redraw so the slider draws the new flags; this can be called from any thread.
        slider.postInvalidate()
    }

    /**
     * Sends a fresh CaptureSettings with only retryCount set; every other field keeps its default.
     */
    fun setFarFocusCount(value: Int) {
        val cs = CaptureSettings().apply { retryCount = value }
        viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.FOCUS_FAR, cs)
    }

    /**
     * Same as setFarFocusCount, but sets burstCount and sends it as FOCUS_NEAR.
     */
    fun setNearFocusCount(value: Int) {
        val cs = CaptureSettings().apply { burstCount = value }
        viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.FOCUS_NEAR, cs)
    }

    /**
     * Inputs are in tenths. For example 235 becomes 23.5, which lands in the middle band and is
     * returned as 23.5 without change. At 50 or above the value is first mapped as (v - 50) / 50 +
     * 50, so 100 becomes 51 before it goes through B_2.b. The labels are set from
     * minDistanceTenths and maxDistanceTenths, not from the arguments.
     */
    fun formatDistanceRange(minValue: Int, maxValue: Int): ArrayList<Float> {
        var min = minValue / 10f
        var max = maxValue / 10f
        // Button states and slider flags are refreshed on every call, before the returned values
        // are worked out.
        updateButtonStates(min, max, false)
        // Multiplies back to tenths for the focus-area bounds, which are compared in the same
        // scale as the arguments.
        updateSliderOverLimits((min * 10).toInt(), (max * 10).toInt())

        var minFormatted: Float
        var maxFormatted: Float

        if (min < 20f) {
            minFormatted = B_2.b(min)
            minDistanceValueText.text = (minDistanceTenths / 10f).toString()
        } else if (min < 50f) {
            minFormatted = min
            minDistanceValueText.text = (minDistanceTenths / 10f).toString()
        } else {
            minFormatted = B_2.b(((min - 50f) / 50f) + 50f)
            minDistanceValueText.text = (minDistanceTenths / 10f).toString()
        }

        if (max < 20f) {
            maxFormatted = B_2.b(max)
            maxDistanceValueText.text = (maxDistanceTenths / 10f).toString()
        } else if (max < 50f) {
            maxFormatted = max
            maxDistanceValueText.text = (maxDistanceTenths / 10f).toString()
        } else {
            maxFormatted = B_2.b(((max - 50f) / 50f) + 50f)
            maxDistanceValueText.text = (maxDistanceTenths / 10f).toString()
        }

        return arrayListOf(minFormatted, maxFormatted)
    }

    /**
     * Gates the step buttons by the current band. Either live-view toggle being selected, or a
     * zero count limit, locks every step button and shows the lock overlay. When isForceUpDown is
     * true and the value is at 50 or above, minCountUp and maxCountDown keep their previous state.
     */
    fun updateButtonStates(min: Float, max: Float, isForceUpDown: Boolean) {
        val doIncrement : BigDecimal
        val doDecrement : BigDecimal
        // In this branch the two value labels keep whatever enabled state they already had; only
        // the zero-count branch below turns them off.
        if (minDistanceLvButton.isSelected || maxDistanceLvButton.isSelected) {
            minCountDownButton.isEnabled = false
            minCountUpButton.isEnabled = false
            maxCountDownButton.isEnabled = false
            maxCountUpButton.isEnabled = false
            sliderLockLayout.visibility = View.VISIBLE
            hyphenText.isEnabled = false
        } else {
            if (isCountZero()) {
                minCountDownButton.isEnabled = false
                minCountUpButton.isEnabled = false
                maxCountDownButton.isEnabled = false
                maxCountUpButton.isEnabled = false
                minDistanceValueText.isEnabled = false
                maxDistanceValueText.isEnabled = false
                sliderLockLayout.visibility = View.VISIBLE
                hyphenText.isEnabled = false
            } else {
                // Builds BigDecimal from the decimal text so that max - min is exact; with floats,
                // 1.3f - 1.2f is not exactly 0.1. Example: min 1.2, max 1.3 gives a gap of exactly
                // 0.1, which is not greater than 0.1, so minCountUp is disabled.
                doIncrement = BigDecimal(min.toString())
                doDecrement = BigDecimal(max.toString())

                // 最小距離：－
                minCountDownButton.isEnabled = min > 0.1f

                // 最小距離：＋
                if (min < 20f) {
                    // The required gap grows with the band of min: more than 0.1 below 20, more
                    // than 1 from 20 to below 50, and more than 5 from 50.
                    minCountUpButton.isEnabled = doDecrement.subtract(doIncrement)
                        .compareTo(BigDecimal("0.1")) > 0
                } else if (min < 50f) {
                    minCountUpButton.isEnabled = doDecrement.subtract(doIncrement)
                        .compareTo(BigDecimal("1")) > 0
                } else {
                    if (!isForceUpDown) {
                        minCountUpButton.isEnabled = doDecrement.subtract(doIncrement)
                            .compareTo(BigDecimal("5")) > 0
                    }
                }

                // 最大距離：－
                if (max <= 20f) {
                    maxCountDownButton.isEnabled = doDecrement.subtract(doIncrement)
                        .compareTo(BigDecimal("0.1")) > 0
                } else if (max <= 50f) {
                    // While min is still below 20, max can always step down in this band.
                    // Otherwise, with min 29.5 and max 30, the gap is 0.5, which is not over 1, so
                    // the button is disabled.
                    maxCountDownButton.isEnabled = if (min < 20f)
                        true
                    else doDecrement.subtract(doIncrement)
                        .compareTo(BigDecimal("1")) > 0
                } else {
                    if (!isForceUpDown) {
                        maxCountDownButton.isEnabled = if (min < 50f)
                            true
                        else doDecrement.subtract(doIncrement)
                            .compareTo(BigDecimal("5")) > 0
                    }
                }

                // 最大距離：＋
                maxCountUpButton.isEnabled = max < 999f
                minDistanceValueText.isEnabled = true
                maxDistanceValueText.isEnabled = true
                sliderLockLayout.visibility = View.GONE
                hyphenText.isEnabled = true
            }
        }
    }
}
