/*
 * Shows a portrait-locked settings screen for subject-based auto capture. It fills two spinners
 * with subject size and subject type choices, preselects them from the camera view model's
 * capture-area info, and wires touch, click and LiveData callbacks through listener objects, each
 * built with this fragment and an index. The views are built in onCreateView. On its first
 * onResume, each fragment instance moves the view model into subject-setting mode, releasing it
 * first if another mode is active. The help menu item views a help URL through an ACTION_VIEW
 * intent, and onPause cancels any pending hide callback on the main-thread handler.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import app.album.settings.DispatchRunnable
import app.util.LazyUtils
import app.album.settings.UiActionHandler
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
import android.widget.Spinner
import app.autocapture.LiveViewObserver
import app.autocapture.LiveViewTouchListener2
import app.autocapture.ManualFocusClickListener
import app.autocapture.SubjectSpinnerSelectionListener
import app.autocapture.ViewModelSupplier
import app.camera.CameraViewModel
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectSizeDetail
import com.belvelia.norvabex.utils.StringUtils
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType
import app.util.FragmentUtils
import app.component.TaggedDelegate
import app.binding2.ToolbarBinding2
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dispatch2.TaggedDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.settings.FunctionObserver
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import app.wrapper.MultiCallback

class AutoCaptureSettingFragment2 : CropFragment() {
    companion object {
        /**
         * Maps a detection size to the ordinal of the matching SubjectSizeDetail entry, which is
         * also its spinner position because onCreateView builds the adapter from
         * SubjectSizeDetail.values() in order. For example, SIZE_3 gives SUBJECT_SIZE_3.ordinal.
         * Any other size gives 0.
         */
        fun getSubjectSizeIndex(subjectSizeSpinner: Spinner, subjectSize: SubjectDetectionSize): Int {
            val adapter = subjectSizeSpinner.adapter

            val index = when (subjectSize) {
                SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1 ->
                    SubjectSizeDetail.SUBJECT_SIZE_1.ordinal
                SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2 ->
                    SubjectSizeDetail.SUBJECT_SIZE_2.ordinal
                SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3 ->
                    SubjectSizeDetail.SUBJECT_SIZE_3.ordinal
                SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4 ->
                    SubjectSizeDetail.SUBJECT_SIZE_4.ordinal
                SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5 ->
                    SubjectSizeDetail.SUBJECT_SIZE_5.ordinal
                else -> 0
            }

            // Keeps the result inside the adapter, so setSelection never gets a position past the
            // last entry. With two entries, an index of 3 becomes 0.
            return if (index < adapter.count) index else 0
        }

        /**
         * Works like getSubjectSizeIndex, but maps detection types to SubjectDetail ordinals, with
         * 0 for unmapped types or out-of-range positions.
         */
        fun getSubjectTypeIndex(subjectTypeSpinner: Spinner, subjectType: SubjectDetectionType): Int {
            val adapter = subjectTypeSpinner.adapter
            val index = when (subjectType) {
                SubjectDetectionType.AUTO ->
                    SubjectDetail.SUBJECT_AUTO.ordinal
                SubjectDetectionType.ANIMAL ->
                    SubjectDetail.SUBJECT_ANIMAL.ordinal
                SubjectDetectionType.PERSON ->
                    SubjectDetail.SUBJECT_PERSON.ordinal
                SubjectDetectionType.VEHICLE ->
                    SubjectDetail.SUBJECT_VEHICLE.ordinal
                SubjectDetectionType.PLANE ->
                    SubjectDetail.SUBJECT_PLANE.ordinal
                else -> 0
            }

            return if (index < adapter.count) index else 0
        }
    }

    /**
     * Created lazily on first access. In onCreateView, the binding block touches it before any
     * spinner reads captureAreaInfo.
     */
    val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(8, this))

    /**
     * Assigned in onCreate from the component's factory, so it stays null until then.
     */
    var settingsState: ViewModelFactory? = null
    var helpOverlay: View? = null
    /**
     * If set, onPause removes it from mainHandler so it can't run after the fragment is paused.
     */
    var hideRunnable: DispatchRunnable? = null
    val mainHandler = Handler(Looper.getMainLooper())

    val modeObserver = TaggedDispatcher(19, this)

    val stateObserver = TaggedDelegate(20, this)

    val errorObserver = MultiCallback(19, this)

    // モード設定は一度だけ行う.
    private var modeChecked = false

    /**
     * Assigned in onCreateView, and reading either spinner before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subjectSizeSpinner: Spinner
    lateinit var subjectTypeSpinner: Spinner

    /**
     * setHasOptionsMenu is what makes onCreateOptionsMenu and onOptionsItemSelected get called.
     * The screen is also forced to portrait orientation here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        settingsState = component.createViewModelFactory()
        component.createRouter()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting lifecycleOwner lets LiveData-backed bindings in the layout update while the
        // fragment is alive.
        val layout = ToolbarBinding2.inflate(inflater, container, false).apply {
            this@AutoCaptureSettingFragment2.viewModel
            lifecycleOwner = this@AutoCaptureSettingFragment2
        }.root

        helpOverlay = layout.findViewById(R.id.help_overlay)

        subjectSizeSpinner = layout.findViewById(R.id.autoCapture_subject_size_spinner)
        subjectTypeSpinner = layout.findViewById(R.id.autoCapture_subject_spinner)

        val captureAreaInfo = viewModel.captureAreaInfo

        // === 被写体サイズ ===
        val subjectSizes = SubjectSizeDetail.values().map { getString(it.detailName) }
        // The adapter exists only when a context is attached. Its entry order is the order that
        // getSubjectSizeIndex relies on.
        val createSpinnerSubjectSize = context?.let {
            ArrayAdapter(it, R.layout.spinner_middle_settings, subjectSizes)
        }
        createSpinnerSubjectSize?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        subjectSizeSpinner.adapter = createSpinnerSubjectSize

        // Preselects the stored size. Listener index 0 marks this as the size spinner, and the
        // type spinner below uses 1.
        subjectSizeSpinner.setSelection(getSubjectSizeIndex(subjectSizeSpinner, captureAreaInfo.subjectDetectionSize))
        subjectSizeSpinner.onItemSelectedListener = SubjectSpinnerSelectionListener(this, 0)

        // === 被写体選択 ===
        val subjectTypes = SubjectDetail.values().map { getString(it.detailName) }
        // Same steps as the size spinner, but filled from SubjectDetail for the detection-type
        // choices.
        val createSpinnerMotionSpeed = context?.let {
            ArrayAdapter(it, R.layout.spinner_middle_settings, subjectTypes)
        }
        createSpinnerMotionSpeed?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        subjectTypeSpinner.adapter = createSpinnerMotionSpeed

        subjectTypeSpinner.setSelection(getSubjectTypeIndex(subjectTypeSpinner, captureAreaInfo.subjectDetectionType))
        subjectTypeSpinner.onItemSelectedListener = SubjectSpinnerSelectionListener(this, 1)

        val liveImageView = layout.findViewById<CustomLiveImageView>(R.id.ac_live_image)


        // ライブビューのタッチリスナー設定
        if (liveImageView != null) {
            liveImageView.isClickable = true
            // Marking the view clickable lets it take touch events, which go to a listener built
            // with the view, this fragment and 4.
            liveImageView.setOnTouchListener(LiveViewTouchListener2(liveImageView, this, 4))
        }

        // All five buttons share ManualFocusClickListener, and the index 0 to 4 is the only thing
        // that tells them apart.
        layout.findViewById<View>(R.id.setting_setting_up).setOnClickListener(ManualFocusClickListener(this,0))
        layout.findViewById<View>(R.id.auto_capture_setting_setting_fl_fixed).setOnClickListener(ManualFocusClickListener(this,1))
        layout.findViewById<View>(R.id.auto_capture_setting_setting_fl_wide).setOnClickListener(ManualFocusClickListener(this,2))
        layout.findViewById<View>(R.id.auto_capture_setting_setting_fl_reset).setOnClickListener(ManualFocusClickListener(this,3))
        layout.findViewById<View>(R.id.camera_setting_setting_down).setOnClickListener(ManualFocusClickListener(this,4))

        // The three observers share one class, told apart by index 0 to 2. Binding them to
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.cameraRotateLiveData.observe(viewLifecycleOwner, LiveViewObserver(this,0))

        viewModel.exposureLiveData3.observe(viewLifecycleOwner, LiveViewObserver(this,1))

        viewModel.modeLiveData.observe(viewLifecycleOwner, LiveViewObserver(this, 2))

       // The connection status observer wraps a UiActionHandler built with 13 and this fragment,
       // and passes 5 to FunctionObserver.
       viewModel.connectionStatusLive.observe(viewLifecycleOwner, FunctionObserver(UiActionHandler(13, this), 5))

        return layout
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Shows only the help item and hides the about and top items.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_help, true)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_about, false, R.id.action_top, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                // The shared flag blocks repeat taps: while it is true, a second tap skips this
                // block and the method returns false. A coroutine built with 400 ms is launched on
                // the main dispatcher at the same moment the flag is set.
                if (MediaUtils.frameRateLoading == false) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val defaultUrl = StringUtils.UrlKey.AC_HELP_ICON.value
                    // The help URL comes from MediaUtils, which is given the key value of the
                    // auto-capture help icon as its default.
                    val helpUrl = MediaUtils.getHelpUrl(defaultUrl)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl))
                    startActivity(intent)
                    return true
                }
            }
        }
        // Reached for unknown items and for help taps blocked by the flag, so the menu system
        // still treats them as unhandled.
        return false
    }

    override fun onResume() {
        super.onResume()

        // The flag lives on the instance, so a recreated fragment checks the mode again on its
        // first resume.
        if (!modeChecked) {
            modeChecked = true
            val mode = viewModel.autoCaptureMode
            when (mode) {
                CameraAutoCaptureMode.SUBJECT_SETTING -> {
                    // 既に被写体設定モードなので何もしない.
                }
                else -> {
                    // 被写体設定モード以外はモードを変更する.
                    viewModel.release()
                    viewModel.updateAutoCaptureMode(CameraAutoCaptureMode.SUBJECT_SETTING)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // 遅延処理を削除
        hideRunnable?.let { mainHandler.removeCallbacks(it) }
    }

}
