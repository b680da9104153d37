/*
 * Shows the motion auto-capture settings screen, with eight direction arrows and speed and
 * subject-size spinners, and sends the user's choices to the shared camera view model. onCreate
 * builds the view model factory, onCreateView fills every widget from the view model's
 * captureAreaInfo and attaches listeners and LiveData observers, and onResume switches the camera
 * into MOTION_SETTING mode once per fragment instance. Each arrow's selected state stands for one
 * direction flag, and saveDirectionSettings packs all eight into a MOTION_DIRECTION setting. The
 * position helpers in the companion turn stored speed and size values into spinner rows.
 */
package com.belvelia.norvabex.presentation.top.autocapture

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
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.camera.CameraViewModel
import app.wrapper.MultiCallback
import capture.CaptureSettings
import capture.MotionDirectionSettings
import app.debounce.MediaUtils
import app.crop.ui.CropFragment
import app.binding2.HeaderBinding
import app.album.settings.DispatchRunnable
import app.album.settings.UiActionHandler
import app.settings.FunctionObserver
import app.autocapture.AutoCaptureObserver2
import app.autocapture.LiveViewTouchListener2
import app.autocapture.MfDriveClickListener
import app.autocapture.MotionSpinnerListener
import app.viewmodel.ViewModelFactory

import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.MotionSizeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.MotionSpeedDetail
import com.belvelia.norvabex.utils.StringUtils
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The screen reuses CropFragment as its base and gets componentHolder from it.
 */
class AutoCaptureSettingFragment : CropFragment() {

    /**
     * Set in onCreate; viewModelLazy reads it, so the view model must not be touched before
     * onCreate runs.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds the header_item_view child found in onCreateView; stays null until then.
     */
    var contentView: View? = null

    /**
     * Set in onCreateView; reading this or the arrow views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var motionSpeedSpinner: Spinner
    lateinit var motionSizeSpinner: Spinner
    /**
     * Each arrow is an ImageView whose isSelected flag serves as the checked state of one motion
     * direction.
     */
    lateinit var leftUpCheckBox: ImageView
    lateinit var upCheckBox: ImageView
    lateinit var rightUpCheckBox: ImageView
    lateinit var leftCheckBox: ImageView
    lateinit var rightCheckBox: ImageView
    lateinit var leftDownCheckBox: ImageView
    lateinit var downCheckBox: ImageView
    lateinit var rightDownCheckBox: ImageView

    /**
     * Scoped to the activity, so every fragment of that activity using the same factory shares one
     * CameraViewModel.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[CameraViewModel::class.java]
    }
    fun getViewModel() = viewModelLazy.value

    /**
     * Hears the result of a touch focus on this screen's live view and of its focus drive buttons
     * (MultiCallback kind 18, the AF drive listener).
     */
    val lensChangeListener = MultiCallback(18, this)

    /**
     * Removed from the main handler in onPause so a queued DispatchRunnable does not run while the
     * screen is paused; stays null if nothing was queued.
     */
    var pendingRunnable: DispatchRunnable? = null
    val handler = Handler(Looper.getMainLooper())
    override fun onPause() {
        super.onPause()
        pendingRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Rebuilds the full direction state from the eight arrows and sends it, so a single tap
     * resends all eight flags, not just the changed one.
     */
    fun saveDirectionSettings() {
        // The arguments are positional: swapping two lines would store one arrow's state under
        // another direction.
        val motionSubjectSettings = MotionDirectionSettings(
            rightDownCheckBox.isSelected,
            leftDownCheckBox.isSelected,
            rightUpCheckBox.isSelected,
            leftUpCheckBox.isSelected,
            rightCheckBox.isSelected,
            leftCheckBox.isSelected,
            downCheckBox.isSelected,
            upCheckBox.isSelected
        )
        // A fresh CaptureSettings carries only the new subjectInfo; its other fields keep whatever
        // CaptureSettings() sets them to.
        val motionPayload = CaptureSettings().apply {
            subjectInfo = motionSubjectSettings
        }
        getViewModel().sendAutoCaptureSetting(
            AutoCaptureSettingType.MOTION_DIRECTION,
            motionPayload
        )
    }


    /**
     * Discards the emitted value and hands the view model's current captureAreaInfo to
     * updateObserver.
     */
    val dataObserver = Observer<CaptureSettings?> {
        updateObserver.onChanged(getViewModel().captureAreaInfo)
    }

    /**
     * Reads captureAreaInfo from the view model rather than from the emitted value, so the value
     * only acts as a trigger; it sets the arrows and spinners the same way onCreateView does.
     */
    val updateObserver = Observer<CaptureSettings?> {
        val captureSettings = getViewModel().captureAreaInfo
        rightDownCheckBox.isSelected = captureSettings.subjectInfo.lowerRight
        downCheckBox.isSelected = captureSettings.subjectInfo.under
        leftDownCheckBox.isSelected = captureSettings.subjectInfo.lowerLeft
        rightCheckBox.isSelected = captureSettings.subjectInfo.right
        leftCheckBox.isSelected = captureSettings.subjectInfo.left
        rightUpCheckBox.isSelected = captureSettings.subjectInfo.upperRight
        upCheckBox.isSelected = captureSettings.subjectInfo.up
        leftUpCheckBox.isSelected = captureSettings.subjectInfo.upperLeft
        motionSpeedSpinner.setSelection(findMotionSpeedPosition(motionSpeedSpinner, captureSettings.motionSpeed))
        motionSizeSpinner.setSelection(findMotionSizePosition(motionSizeSpinner, captureSettings.motionSubjectSize))
    }

    /**
     * Per fragment instance, so the mode switch below runs on the first resume only, not on
     * returns from pause.
     */
    var modeInitialized = false
    override fun onResume() {
        super.onResume()
        if (!modeInitialized) {
            modeInitialized = true
            // If the camera is already in MOTION_SETTING nothing happens; any other mode is
            // released and then replaced by MOTION_SETTING.
            when (getViewModel().autoCaptureMode) {
                CameraAutoCaptureMode.MOTION_SETTING -> {}
                else -> {
                    getViewModel().apply {
                        release()
                        updateAutoCaptureMode(CameraAutoCaptureMode.MOTION_SETTING)
                    }
                }
            }
        }
    }

    val playbackAction = Runnable {
        saveDirectionSettings()
    }

    /**
     * Returns false for every item other than help, so other handlers still get them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Debounce: a tap at 0 ms opens the page and sets the flag, a tap at 200 ms finds it true
        // and falls through to return false, and a tap at 450 ms opens the page again.
        if (item.itemId == R.id.help && !MediaUtils.frameRateLoading) {
            // ignore repeated taps for a short time
            MediaUtils.frameRateLoading = true
            // The flag lives in MediaUtils, so every check of it sees the lock. The reset runs in
            // GlobalScope, so it still happens after this fragment is gone.
            GlobalScope.launch(Dispatchers.Main) {
                delay(400L)
                MediaUtils.frameRateLoading = false
            }

            // The help address is looked up by the AC_HELP_ICON key, then opened with ACTION_VIEW
            // in whatever app handles it.
            val baseUrl = MediaUtils.getHelpUrl(StringUtils.UrlKey.AC_HELP_ICON.value)

            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl)))
            return true
        }
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        this.setHasOptionsMenu(true)

        val appComponent = componentHolder.component
        viewModelFactory = appComponent.createViewModelFactory()
        appComponent.createRouter()

        // Locks the host activity to portrait while this screen is created; activity may be null,
        // in which case nothing changes.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Inflates nothing, so the menu must already hold help, settings and setting_icon items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.help).isVisible = true
        menu.findItem(R.id.settings).isVisible = false
        menu.findItem(R.id.setting_icon).isVisible = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val header = HeaderBinding.inflate(inflater, container, false)
        // creates the view model before the binding is used
        getViewModel()
        header.lifecycleOwner = this
        val root = header.root
        // Arrows are looked up from the inflated header root; their ids must exist in that layout
        // or the lateinit fields get null-typed views.
        contentView = root.findViewById(R.id.header_item_view)

        leftUpCheckBox = root.findViewById(R.id.arrow_left_up)
        upCheckBox = root.findViewById(R.id.arrow_up)
        rightUpCheckBox = root.findViewById(R.id.arrow_right_up)
        leftCheckBox = root.findViewById(R.id.arrow_left)
        rightCheckBox = root.findViewById(R.id.arrow_right)
        leftDownCheckBox = root.findViewById(R.id.arrow_left_down)
        downCheckBox = root.findViewById(R.id.arrow_down)
        rightDownCheckBox = root.findViewById(R.id.arrow_right_down)

        val captureSettings = getViewModel().captureAreaInfo

        // The live view takes touches only if the layout has image_live; the safe call skips it
        // otherwise.
        root.findViewById<CustomLiveImageView>(R.id.image_live)?.apply {
            isClickable = true
            setOnTouchListener(LiveViewTouchListener2(this, this@AutoCaptureSettingFragment, 3))
        }

        // layout01 to layout08 each get a MfDriveClickListener with indices 0 to 7, while the
        // arrows get their starting state from captureAreaInfo; the two kinds of call are
        // interleaved but independent.
        root.findViewById<View>(R.id.layout01).setOnClickListener(MfDriveClickListener(this, 0))
        rightDownCheckBox.isSelected = captureSettings.subjectInfo.lowerRight
        root.findViewById<View>(R.id.layout02).setOnClickListener(MfDriveClickListener(this, 1))
        downCheckBox.isSelected = captureSettings.subjectInfo.under
        root.findViewById<View>(R.id.layout03).setOnClickListener(MfDriveClickListener(this, 2))
        leftDownCheckBox.isSelected = captureSettings.subjectInfo.lowerLeft
        root.findViewById<View>(R.id.layout04).setOnClickListener(MfDriveClickListener(this, 3))
        rightCheckBox.isSelected = captureSettings.subjectInfo.right
        root.findViewById<View>(R.id.layout05).setOnClickListener(MfDriveClickListener(this, 4))
        leftCheckBox.isSelected = captureSettings.subjectInfo.left
        root.findViewById<View>(R.id.layout06).setOnClickListener(MfDriveClickListener(this, 5))
        rightUpCheckBox.isSelected = captureSettings.subjectInfo.upperRight
        root.findViewById<View>(R.id.layout07).setOnClickListener(MfDriveClickListener(this, 6))
        upCheckBox.isSelected = captureSettings.subjectInfo.up
        root.findViewById<View>(R.id.layout08).setOnClickListener(MfDriveClickListener(this, 7))
        leftUpCheckBox.isSelected = captureSettings.subjectInfo.upperLeft

        motionSpeedSpinner = root.findViewById(R.id.motion_speed_spinner)
        motionSizeSpinner = root.findViewById(R.id.motion_size_spinner)

        // Rows are built in MotionSpeedDetail declaration order, so row n is the entry with
        // ordinal n, which is what findMotionSpeedPosition relies on.
        val speedNames = MotionSpeedDetail.values().map { getString(it.detailName) }
        motionSpeedSpinner.setAdapter(context?.let {
            ArrayAdapter(it,
                R.layout.spinner_item,
                speedNames)
        }?.apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        })
        // The adapter must be set first because the position lookup reads adapter.count.
        motionSpeedSpinner.setSelection(findMotionSpeedPosition(motionSpeedSpinner, captureSettings.motionSpeed))
        motionSpeedSpinner.setOnItemSelectedListener(MotionSpinnerListener(this, 0))

        // Same ordinal-to-row rule as the speed spinner, using MotionSizeDetail.
        val sizeNames = MotionSizeDetail.values().map { getString(it.detailName) }
        motionSizeSpinner.setAdapter(context?.let {
            ArrayAdapter(it,
                R.layout.spinner_item,
                sizeNames)
        }?.apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        })
        motionSizeSpinner.setSelection(findMotionSizePosition(motionSizeSpinner, captureSettings.motionSubjectSize))
        motionSizeSpinner.setOnItemSelectedListener(MotionSpinnerListener(this, 1))

        // The lock, move, delete, add and position buttons continue the MfDriveClickListener
        // indices from 8 to 12.
        root.findViewById<View>(R.id.lock).setOnClickListener(MfDriveClickListener(this, 8))
        root.findViewById<View>(R.id.move).setOnClickListener(MfDriveClickListener(this, 9))
        root.findViewById<View>(R.id.del).setOnClickListener(MfDriveClickListener(this, 10))
        root.findViewById<View>(R.id.add).setOnClickListener(MfDriveClickListener(this, 11))
        root.findViewById<View>(R.id.setting_position).setOnClickListener(MfDriveClickListener(this, 12))

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        getViewModel().cameraRotateLiveData.observe(viewLifecycleOwner, AutoCaptureObserver2(this, 0))
        getViewModel().exposureLiveData3.observe(viewLifecycleOwner, AutoCaptureObserver2(this, 1))
        getViewModel().modeLiveData.observe(viewLifecycleOwner, AutoCaptureObserver2(this, 2))
        getViewModel().connectionStatusLive.observe(viewLifecycleOwner, FunctionObserver(UiActionHandler(12, this), 4))
        return root
    }

    companion object {

        /**
         * Maps a stored speed to the row of the matching MotionSpeedDetail, e.g. MOTION_SPEED_3
         * gives that entry's ordinal, 2 if it is declared third; any other value gives row 0.
         */
        fun findMotionSpeedPosition(spinner: Spinner, value: MotionSpeed): Int {
            val position = when (value) {
                MotionSpeed.MOTION_SPEED_1 -> MotionSpeedDetail.MOTION_SPEED_1.ordinal
                MotionSpeed.MOTION_SPEED_2 -> MotionSpeedDetail.MOTION_SPEED_2.ordinal
                MotionSpeed.MOTION_SPEED_3 -> MotionSpeedDetail.MOTION_SPEED_3.ordinal
                MotionSpeed.MOTION_SPEED_4 -> MotionSpeedDetail.MOTION_SPEED_4.ordinal
                MotionSpeed.MOTION_SPEED_5 -> MotionSpeedDetail.MOTION_SPEED_5.ordinal
                else -> 0
            }
            // Falls back to row 0 when the adapter is too short, e.g. a 2-row adapter with
            // position 2 yields 0.
            return position.takeIf { spinner.adapter.count > position } ?: 0
        }

        /**
         * Same mapping for subject size: MOTION_SUBJECT_SIZE_n goes to the ordinal of
         * MOTION_SIZE_n, any other value to row 0.
         */
        fun findMotionSizePosition(spinner: Spinner, value: MotionSubjectSize): Int {
            val position = when (value) {
                MotionSubjectSize.MOTION_SUBJECT_SIZE_1 -> MotionSizeDetail.MOTION_SIZE_1.ordinal
                MotionSubjectSize.MOTION_SUBJECT_SIZE_2 -> MotionSizeDetail.MOTION_SIZE_2.ordinal
                MotionSubjectSize.MOTION_SUBJECT_SIZE_3 -> MotionSizeDetail.MOTION_SIZE_3.ordinal
                MotionSubjectSize.MOTION_SUBJECT_SIZE_4 -> MotionSizeDetail.MOTION_SIZE_4.ordinal
                MotionSubjectSize.MOTION_SUBJECT_SIZE_5 -> MotionSizeDetail.MOTION_SIZE_5.ordinal
                else -> 0
            }
            return position.takeIf { spinner.adapter.count > position } ?: 0
        }
    }

}
