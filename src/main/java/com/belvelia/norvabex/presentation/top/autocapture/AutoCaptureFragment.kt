/*
 * Shows and edits a camera's auto-capture settings. onCreateView reads
 * cameraViewModel.captureAreaInfo once to fill the motion, subject, distance, time and preset
 * rows. It marks a row's views selected when that row's detection flag is on, and hands click,
 * touch and spinner events to small listener objects built with this fragment. LiveData observers
 * bound to the view lifecycle then follow the camera, and onResume runs a mode check behind the
 * initialized guard. setExecutingState and disableControls decide which rows can be used, and
 * sendCaptureCriteria sends the three checkbox states back, so all of these need onCreateView to
 * have set the lateinit views first.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import app.crop.ui.CropFragment
import app.binding2.SettingsBinding
import app.callback.DialogClickListener
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import capture.CaptureSettings
import capture.DetectionFlags
import app.settings.FunctionObserver
import app.settings.ViewModelSupplier
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.viewmodel.ViewModelFactory
import app.album.settings.DialogResultHandler
import app.album.settings.DispatchRunnable
import app.album.settings.UiActionHandler
import app.autocapture.AutoCaptureClickListener
import app.autocapture.AutoCaptureObserver3
import app.autocapture.LiveViewTouchListener2
import app.autocapture.scrollRestore
import app.autocapture.SpinnerSelectionListener
import app.autocapture.TouchDebounceListener
import androidx.core.content.ContextCompat
import app.util.FragmentUtils
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.MotionSizeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.MotionSpeedDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PhotographTimeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PresetDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectSizeDetail
import com.belvelia.norvabex.utils.StringUtils.UrlKey
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition
import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.Intent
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
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The row views are lateinit fields filled in onCreateView, so that setExecutingState and
 * disableControls can switch each one; reading any of them before onCreateView has run throws
 * UninitializedPropertyAccessException.
 */
class AutoCaptureFragment : CropFragment() {
    /**
     * The view model is built on first read through the ViewModelSupplier function, cast to the
     * lambda type that lazy expects; onCreateView reads it before attaching observers so it exists
     * by then.
     */
    @Suppress("UNCHECKED_CAST")
    val cameraViewModel: CameraConnectViewModel by lazy(ViewModelSupplier(27, this) as () -> CameraConnectViewModel)
    /**
     * appCoordinator and router are both taken from the component in onCreate, so nothing may read
     * them before onCreate has run.
     */
    lateinit var appCoordinator: ViewModelFactory
    lateinit var router: FragmentNavigator

    // 各設定項目
    lateinit var captureConditionText: TextView
    lateinit var motionSettingView: LinearLayout
    lateinit var motionCheckBox: ImageView
    lateinit var motionTitleText: TextView
    lateinit var motionSpeedTitleText: TextView
    lateinit var motionSpeedColonText: TextView
    lateinit var motionSpeedValueText: TextView
    lateinit var motionSizeTitleText: TextView
    lateinit var motionSizeColonText: TextView
    lateinit var motionSizeValueText: TextView
    lateinit var motionTransitionButton: ImageView
    lateinit var subjectDetectionSettingView: View
    lateinit var subjectDetectionCheckBox: ImageView
    lateinit var subjectDetectionTitleText: TextView
    lateinit var subjectDetectionSizeTitleText: TextView
    lateinit var subjectDetectionSizeColonText: TextView
    lateinit var subjectDetectionSizeValueText: TextView
    lateinit var subjectTitleText: TextView
    lateinit var subjectColonText: TextView
    lateinit var subjectValueText: TextView
    lateinit var subjectTransitionButton: ImageView
    lateinit var distanceSettingView: View
    lateinit var distanceCheckBox: ImageView
    lateinit var distanceTitleText: TextView
    lateinit var minDistanceTitleText: TextView
    lateinit var minDistanceColonText: TextView
    lateinit var minDistanceValueText: TextView
    lateinit var maxDistanceTitleText: TextView
    lateinit var maxDistanceColonText: TextView
    lateinit var maxDistanceValueText: TextView
    lateinit var distanceTransitionButton: ImageView
    lateinit var areaSettingView: View
    lateinit var areaSettingText: TextView
    lateinit var timeButtonView: View
    lateinit var recTimeTitleText: TextView
    lateinit var recTimeValueText: TextView
    lateinit var waitTimeTitleText: TextView
    lateinit var waitTimeValueText: TextView
    lateinit var presetView: View
    lateinit var selectPresetSpinner: Spinner
    lateinit var customAutoCaptureAreaView: CustomAutoCaptureAreaView
    lateinit var executionButton: Button
    lateinit var footerView: View
    lateinit var situationOffView: TextView
    lateinit var situationOnView: TextView
    lateinit var scrollView: ScrollView

    var prohibitCondition: CameraAutoCaptureProhibitCondition? = CameraAutoCaptureProhibitCondition.UNKNOWN
    var captureMode: CameraAutoCaptureMode? = CameraAutoCaptureMode.UNKNOWN
    var captureSettings = CaptureSettings()
    /**
     * Written only by saveScrollPosition, from the ScrollView's scrollY in pixels.
     */
    var scrollPosition: Int = 0

    /**
     * Bound to the main looper; onDestroyView removes pendingCallback from this handler when one
     * is set.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only onResume writes this field, and only ever to true; nothing in this class resets it.
     */
    var autoStarted = false
    var lastUpdateTime = 0L
    /**
     * Holds !executing from the last setExecutingState call and starts true, so an idle screen
     * counts as editable; disableControls leaves it unchanged, so it can still read true while
     * every view is disabled.
     */
    var controlsEnabled: Boolean = true
    var pendingCheck: Boolean = false
    var previewEnabled: Boolean = true
    /**
     * The once-only guard for the mode check in onResume; other classes reach it through
     * isSubSettingOpen.
     */
    var initialized: Boolean = false
    var pendingFlag: Boolean = false
    var pendingCallback: DispatchRunnable? = null

    /**
     * Cleared by the top activity's back handling when a sub-screen of this screen closes, before
     * it calls onResume: it is the once-only guard there, so the mode check runs again and the
     * camera's settings are read back into the rows.
     */
    var isSubSettingOpen: Boolean
        get() = initialized
        set(value) { initialized = value }

    // オプションメニュー
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Of the ids touched here only action_bar_refresh and action_bar_help end up visible; the
        // other seven (gallery, apo setting, globe off, connect, action_auto_capture_251, wifi and
        // the notification list) are hidden.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_bar_gallery, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_bar_refresh, true, R.id.action_bar_apo_setting, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_bar_globe_off, false, R.id.action_bar_connect, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_auto_capture_251, false, R.id.wifi, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_bar_help, true, R.id.action_notification_list_5e, false)
    }

    /**
     * Returns true only when the help page is actually started; every other path, a refresh tap
     * included, returns false, so the menu framework goes on with its own handling of the item,
     * such as opening its submenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_bar_help -> {
                // MediaUtils.frameRateLoading is one gate shared by help and refresh: it is set
                // before the SleepDispatchCoroutine(400L) block is launched on the main
                // dispatcher, and while it stays set a help tap falls through to return false
                // without opening anything.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // ヘルプページを開く
                    val url = MediaUtils.getHelpUrl(UrlKey.AC_HELP_ICON.value)
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
            }
            R.id.action_bar_refresh -> {
                // While the shared gate is set, a refresh tap hides the auto-capture group in the
                // item's submenu instead of showing it, so a quick second tap shows no actions.
                if (MediaUtils.frameRateLoading) {
                    item.subMenu?.setGroupVisible(R.id.group_auto_capture_1ae, false)
                } else {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    item.subMenu?.setGroupVisible(R.id.group_auto_capture_1ae, true)
                }
            }
        }
        return false
    }

    /**
     * setHasOptionsMenu is what makes the two menu callbacks above run at all; the factory and
     * router are created before any view exists, and the portrait lock is applied as soon as an
     * activity is attached.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        appCoordinator = component.createViewModelFactory()
        router = component.createRouter()
        (activity)?.let {
            // 画面を縦に固定
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // 撮影条件取り込み確認の結果を受け取る
        setFragmentResultListener("ac_import_check", DialogResultHandler(4, this)::invoke)
    }

    /**
     * Builds the view from SettingsBinding, looks up every row view, then fills the rows from one
     * captureAreaInfo snapshot; after that, values reach the screen only through the observers
     * registered at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val autoCaptureBinding = SettingsBinding.inflate(inflater, container, false)
        // ViewModel を生成しておく
        cameraViewModel
        // With a lifecycle owner set on the binding, LiveData used by the layout's own bindings
        // updates while this fragment is active.
        autoCaptureBinding.lifecycleOwner = this
        val view = autoCaptureBinding.root
        // firmwareChecked is reset to false each time the view is created, not only on the first
        // creation.
        cameraViewModel.firmwareChecked = false
        captureConditionText = view.findViewById(R.id.capture_condition_title_item_text_view)
        // These two indicators are shown one at a time by setExecutingState: the off view while
        // idle and the on view while executing.
        situationOffView = view.findViewById(R.id.debug_situation_off_text_view)
        situationOnView = view.findViewById(R.id.debug_situation_on_text_view)
        view.findViewById<TextView>(R.id.ac_text_view_10)

        // 被写体動体/被写体検知
        motionSettingView = view.findViewById<LinearLayout>(R.id.motion_item_linear_layout)
        motionTitleText = view.findViewById<TextView>(R.id.motion_item_title_text_view)
        motionSpeedTitleText = view.findViewById<TextView>(R.id.motion_speed_title_item_text_view) // 速さ項目
        motionSpeedColonText = view.findViewById<TextView>(R.id.motion_speed_colon_text_view)
        motionSpeedValueText = view.findViewById<TextView>(R.id.motion_speed_value_text_view)
        motionSizeTitleText = view.findViewById<TextView>(R.id.motion_size_title_item_text_view) // 大きさ項目
        motionSizeColonText = view.findViewById<TextView>(R.id.motion_size_colon_text_view)
        motionSizeValueText = view.findViewById<TextView>(R.id.motion_s_value_text_view)
        motionTransitionButton = view.findViewById<ImageView>(R.id.motion_transition_button)

        subjectDetectionSettingView = view.findViewById<View>(R.id.subject_detection_item_linear_layout)
        subjectDetectionTitleText = view.findViewById<TextView>(R.id.subject_detection_title_text_view)
        subjectDetectionSizeTitleText = view.findViewById<TextView>(R.id.detection_size_title_item_text_view) // 大きさ項目
        subjectDetectionSizeColonText = view.findViewById<TextView>(R.id.detection_size_colon_text_view)
        subjectDetectionSizeValueText = view.findViewById<TextView>(R.id.detection_size_value_text_view)
        subjectTitleText = view.findViewById<TextView>(R.id.subject_title_text_view)
        subjectColonText = view.findViewById<TextView>(R.id.subject_colon_text_view)
        subjectValueText = view.findViewById<TextView>(R.id.subject_value_text_view)
        subjectTransitionButton = view.findViewById<ImageView>(R.id.subject_detection_transition_button)

        // 撮影距離
        distanceSettingView = view.findViewById<View>(R.id.capture_distance_item_linear_layout)
        distanceTitleText = view.findViewById<TextView>(R.id.capture_distance_title_text_view)
        minDistanceTitleText = view.findViewById<TextView>(R.id.min_distance_title_item_text_view) // Min項目
        minDistanceColonText = view.findViewById<TextView>(R.id.min_distance_colon_text_view)
        minDistanceValueText = view.findViewById<TextView>(R.id.min_distance_value_text_view)
        maxDistanceTitleText = view.findViewById<TextView>(R.id.max_distance_title_item_text_view) // Max項目
        maxDistanceColonText = view.findViewById<TextView>(R.id.max_distance_colon_text_view)
        maxDistanceValueText = view.findViewById<TextView>(R.id.max_distance_value_text_view)
        distanceTransitionButton = view.findViewById<ImageView>(R.id.capture_distance_transition_button)

        // 枠
        areaSettingText = view.findViewById<TextView>(R.id.area_frame)

        // 撮影時間
        recTimeTitleText = view.findViewById<TextView>(R.id.rec_time_title_text_view) // 記録
        recTimeValueText = view.findViewById<TextView>(R.id.rec_time_value_text_view) // 秒数値
        waitTimeTitleText = view.findViewById<TextView>(R.id.wait_time_title_text_view) // 待機
        waitTimeValueText = view.findViewById<TextView>(R.id.wait_time_value_text_view) // 秒数値

        // プリセット
        presetView = view.findViewById<View>(R.id.select_preset_layout)
        selectPresetSpinner = view.findViewById<Spinner>(R.id.select_preset_spinner)
        customAutoCaptureAreaView = view.findViewById<CustomAutoCaptureAreaView>(R.id.custom_auto_capture_area_view)
        footerView = view.findViewById<View>(R.id.footer)

        // ScrollViewを取得
        scrollView = view.findViewById<ScrollView>(R.id.scroll_view)

        // A single snapshot: every row below reads this one object, so each row starts out showing
        // the same state.
        val captureAreaInfo = cameraViewModel.captureAreaInfo

        // LiveImageViewを取得
        val liveViewImage = view.findViewById<CustomLiveImageView>(R.id.liveViewImage)
        // findViewById returns null when the layout has no such view, so the touch listener is
        // attached only when the live image is found.
        liveViewImage?.let { imageView ->
            // liveViewImageのインタラクティブ設定
            imageView.isClickable = true
            imageView.setOnTouchListener(LiveViewTouchListener2(this, imageView))
        }

        // 動体検知
        view.findViewById<View>(R.id.ac_linear_layout_20).setOnClickListener(AutoCaptureClickListener(this, 0))
        motionCheckBox = view.findViewById(R.id.motion_item_check_box)
        motionCheckBox.setOnClickListener(AutoCaptureClickListener(this, 1))
        // Selection is how a row shows it is switched on: every view of the motion row is selected
        // together, and sendCaptureCriteria later reads the checkbox's isSelected back as the
        // motion flag; a false flag leaves the fresh views unselected.
        if (captureAreaInfo.detectionFlags.motion) {
            motionCheckBox.isSelected = true
            motionTitleText.isSelected = true
            motionSpeedTitleText.isSelected = true
            motionSpeedColonText.isSelected = true
            motionSpeedValueText.isSelected = true
            motionSizeTitleText.isSelected = true
            motionSizeColonText.isSelected = true
            motionSizeValueText.isSelected = true
        }
        // Value texts are filled whether or not the motion flag is on, so an off row still shows
        // its stored speed and size.
        motionSpeedValueText.text = getMotionSpeedText(captureAreaInfo.motionSpeed)
        motionSizeValueText.text = getMotionSizeText(captureAreaInfo.motionSubjectSize)

        // 被写体検知
        view.findViewById<View>(R.id.ac_linear_layout_31).setOnClickListener(AutoCaptureClickListener(this, 2))

        subjectDetectionCheckBox = view.findViewById(R.id.subject_detection_item_check_box)
        subjectDetectionCheckBox.setOnClickListener(AutoCaptureClickListener(this, 3))
        // The subject row follows the same rule: all eight of its views are selected together when
        // the subject flag is on.
        if (captureAreaInfo.detectionFlags.subject) {
            subjectDetectionCheckBox.isSelected = true
            subjectDetectionTitleText.isSelected = true
            subjectDetectionSizeTitleText.isSelected = true
            subjectDetectionSizeColonText.isSelected = true
            subjectDetectionSizeValueText.isSelected = true
            subjectTitleText.isSelected = true
            subjectColonText.isSelected = true
            subjectValueText.isSelected = true
        }
        subjectDetectionSizeValueText.text = getSubjectDetectionText(captureAreaInfo.subjectDetectionSize)
        subjectValueText.text = getSubjectText(captureAreaInfo.subjectDetectionType)

        // 撮影距離
        view.findViewById<View>(R.id.ac_linear_layout_42).setOnClickListener(AutoCaptureClickListener(this, 4))
        distanceCheckBox = view.findViewById(R.id.capture_distance_item_check_box)
        distanceCheckBox.setOnClickListener(AutoCaptureClickListener(this, 5))
        // The distance row is selected the same way; whether it can be used is decided separately
        // in setExecutingState.
        if (captureAreaInfo.detectionFlags.distance) {
            distanceCheckBox.isSelected = true
            distanceTitleText.isSelected = true
            minDistanceTitleText.isSelected = true
            minDistanceColonText.isSelected = true
            minDistanceValueText.isSelected = true
            maxDistanceTitleText.isSelected = true
            maxDistanceColonText.isSelected = true
            maxDistanceValueText.isSelected = true
        }

        // 距離は 1/10 単位で保持、負値は未設定
        val minDistance = captureAreaInfo.burstCount
        if (minDistance < 0) {
            minDistanceValueText.text = "---"
        } else {
            minDistanceValueText.text = (minDistance / 10.0f).toString()
        }

        // The maximum uses the same rule, so 150 shows "15.0" and any negative value shows "---".
        val maxDistance = captureAreaInfo.retryCount
        if (maxDistance < 0) {
            maxDistanceValueText.text = "---"
        } else {
            maxDistanceValueText.text = (maxDistance / 10.0f).toString()
        }

        // 枠
        areaSettingView = view.findViewById(R.id.ac_linear_layout_51)
        areaSettingView.setOnClickListener(AutoCaptureClickListener(this, 6))

        // 時間設定・記録・終了
        timeButtonView = view.findViewById(R.id.capture_time_button_linear_layout)
        timeButtonView.setOnClickListener(AutoCaptureClickListener(this, 7))
        executionButton = view.findViewById(R.id.exec_button)
        // The idle label is set here first; setExecutingState(true) further down swaps it for
        // execution_button_txt when the camera is already executing.
        executionButton.text = getString(R.string.execution_button_text)
        executionButton.setOnClickListener(AutoCaptureClickListener(this, 8))

        recTimeValueText.text = getRecordingTimeText(captureAreaInfo.recordingTime)
        waitTimeValueText.text = getWaitTimeText(captureAreaInfo.waitAfterShootingTime)

        // プリセット表示
        val presetArray = PresetDetail.values().map { getString(it.detailName) }
        val adapter = context?.let { context ->
            ArrayAdapter<String>(context, R.layout.white_spinner_list_item, presetArray)
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        selectPresetSpinner.adapter = adapter
        val spinner = selectPresetSpinner
        val presetValue = captureAreaInfo.userPreset
        // presetToSpinnerIndex has to run after the adapter is set, because it checks the index
        // against adapter.count.
        val index = presetToSpinnerIndex(spinner, presetValue)
        spinner.setSelection(index)

        selectPresetSpinner.setOnTouchListener(TouchDebounceListener(0))
        selectPresetSpinner.onItemSelectedListener =
            SpinnerSelectionListener(0, this)

        // 測光モードに応じたライブビュー表示
        customAutoCaptureAreaView.liveViewMode =
            if (cameraViewModel.stillFocusMeteringMode == CameraStillFocusMeteringMode.AUTO)
                // AUTO still-focus metering gives the wide auto-capture live view; any other
                // metering value gives the plain AUTO_CAPTURE mode.
                CustomLiveImageView.LiveViewMode.AUTO_CAPTURE_WIDE
            else
                CustomLiveImageView.LiveViewMode.AUTO_CAPTURE

        // 実行中の場合
        if (cameraViewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
            // A view rebuilt while the camera is executing therefore opens with its settings rows
            // locked and the running indicator shown.
            setExecutingState(true)
        }

        // All observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again by the next onCreateView; the ten AutoCaptureObserver3 instances use
        // kinds 0 to 9, and connection status goes through a FunctionObserver around
        // UiActionHandler kind 9.
        cameraViewModel.modeLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 3))
        cameraViewModel.exposureLiveData3.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 4))
        cameraViewModel.batteryLiveData2.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 5))
        cameraViewModel.gallerySortLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 6))
        cameraViewModel.liveViewImageLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 7))
        cameraViewModel.batteryLevelLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 8))
        cameraViewModel.bonjourStatusLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 9))
        cameraViewModel.cameraRotateLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 0))
        cameraViewModel.connectStatusLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 1))
        cameraViewModel.errorStateLiveData.observe(viewLifecycleOwner, AutoCaptureObserver3(this, 2))
        cameraViewModel.connectionStatusLive.observe(viewLifecycleOwner, FunctionObserver(UiActionHandler(9, this), 1))

        return view
    }

    val onBackCallback = MultiCallback(16, this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the runnable keeps work queued on the main handler from running after the view
        // is destroyed; the pendingCallback field itself keeps its reference.
        pendingCallback?.let { mainHandler.removeCallbacks(it) } // 処理を破棄
    }

    override fun onResume() {
        super.onResume()

        // With no dispatcher given, GlobalScope.launch runs scrollRestore on Dispatchers.Default,
        // and the coroutine is not cancelled with this fragment's lifecycle.
        GlobalScope.launch { scrollRestore(this@AutoCaptureFragment) }

        // Everything below runs only while initialized is false (again once a sub-screen closes,
        // see isSubSettingOpen). The scroll restore above is launched on every call, before this guard.
        if (initialized) return
        initialized = true

        // オートキャプチャ実行状態確認
        when (cameraViewModel.autoCaptureMode) {
            // A mode other than EXECUTE_MODE, CONFIRM_MODE or OFF, UNKNOWN included, gets
            // release() first and is then switched to CONFIRM_MODE; autoStarted records that this
            // happened. The three known modes ask the camera's prohibit condition first; its
            // observer (AutoCaptureObserver3 kind 3) goes on from the answer.
            CameraAutoCaptureMode.EXECUTE_MODE,
            CameraAutoCaptureMode.CONFIRM_MODE,
            CameraAutoCaptureMode.OFF -> cameraViewModel.checkAutoCaptureCondition()
            else -> {
                autoStarted = true
                cameraViewModel.release()
                cameraViewModel.updateAutoCaptureMode(CameraAutoCaptureMode.CONFIRM_MODE)
            }
        }
        // canAutoConnect is set after the mode request, and like the check it is only reached when
        // the guard lets the call through.
        cameraViewModel.canAutoConnect = true
    }

    fun saveScrollPosition() {
        // Reads scrollView, so this may only be called once onCreateView has set it.
        scrollPosition = scrollView.scrollY
    }

    /*
     * 定数変換ユーティリティ
     */

    // 速さ
    fun getMotionSpeedText(speed: MotionSpeed): String {
        // Maps each of the five speeds to the string resource of the matching MotionSpeedDetail
        // entry, so MOTION_SPEED_3 shows the text of MotionSpeedDetail.MOTION_SPEED_3; any other
        // enum value shows "-".
        return when (speed) {
            MotionSpeed.MOTION_SPEED_1 -> getString(MotionSpeedDetail.MOTION_SPEED_1.detailName)
            MotionSpeed.MOTION_SPEED_2 -> getString(MotionSpeedDetail.MOTION_SPEED_2.detailName)
            MotionSpeed.MOTION_SPEED_3 -> getString(MotionSpeedDetail.MOTION_SPEED_3.detailName)
            MotionSpeed.MOTION_SPEED_4 -> getString(MotionSpeedDetail.MOTION_SPEED_4.detailName)
            MotionSpeed.MOTION_SPEED_5 -> getString(MotionSpeedDetail.MOTION_SPEED_5.detailName)
            else -> "-"
        }
    }

    // 動体の大きさ
    fun getMotionSizeText(size: MotionSubjectSize): String {
        // Same pattern for motion size: MOTION_SUBJECT_SIZE_n shows
        // MotionSizeDetail.MOTION_SIZE_n, and any other value shows "-".
        return when (size) {
            MotionSubjectSize.MOTION_SUBJECT_SIZE_1 -> getString(MotionSizeDetail.MOTION_SIZE_1.detailName)
            MotionSubjectSize.MOTION_SUBJECT_SIZE_2 -> getString(MotionSizeDetail.MOTION_SIZE_2.detailName)
            MotionSubjectSize.MOTION_SUBJECT_SIZE_3 -> getString(MotionSizeDetail.MOTION_SIZE_3.detailName)
            MotionSubjectSize.MOTION_SUBJECT_SIZE_4 -> getString(MotionSizeDetail.MOTION_SIZE_4.detailName)
            MotionSubjectSize.MOTION_SUBJECT_SIZE_5 -> getString(MotionSizeDetail.MOTION_SIZE_5.detailName)
            else -> "-"
        }
    }

    // 大きさ分類
    fun getSubjectDetectionText(size: SubjectDetectionSize): String {
        // SUBJECT_DETECTION_SIZE_n shows SubjectSizeDetail.SUBJECT_SIZE_n for n from 1 to 5;
        // anything else shows "-".
        return when (size) {
            SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1 -> getString(SubjectSizeDetail.SUBJECT_SIZE_1.detailName)
            SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2 -> getString(SubjectSizeDetail.SUBJECT_SIZE_2.detailName)
            SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3 -> getString(SubjectSizeDetail.SUBJECT_SIZE_3.detailName)
            SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4 -> getString(SubjectSizeDetail.SUBJECT_SIZE_4.detailName)
            SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5 -> getString(SubjectSizeDetail.SUBJECT_SIZE_5.detailName)
            else -> "-"
        }
    }

    // 被写体分類
    fun getSubjectText(type: SubjectDetectionType): String {
        // The five types AUTO, ANIMAL, PERSON, VEHICLE and PLANE each map to the SubjectDetail
        // entry named SUBJECT_ plus the type; any other type shows "-".
        return when (type) {
            SubjectDetectionType.AUTO -> getString(SubjectDetail.SUBJECT_AUTO.detailName)
            SubjectDetectionType.ANIMAL -> getString(SubjectDetail.SUBJECT_ANIMAL.detailName)
            SubjectDetectionType.PERSON -> getString(SubjectDetail.SUBJECT_PERSON.detailName)
            SubjectDetectionType.VEHICLE -> getString(SubjectDetail.SUBJECT_VEHICLE.detailName)
            SubjectDetectionType.PLANE -> getString(SubjectDetail.SUBJECT_PLANE.detailName)
            else -> "-"
        }
    }
    // 記録時間
    fun getRecordingTimeText(time: RecordingTime): String {
        // NON has its own text; the twelve timed values from SEC_1 to MIN_30 each pick the
        // PhotographTimeDetail entry of the same length, so MIN_3 gives PHOTOGRAPH_TIME_3M, and
        // any other value shows "-".
        return when (time) {
            RecordingTime.NON -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_NON.detailName)
            RecordingTime.SEC_1 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_1S.detailName)
            RecordingTime.SEC_2 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_2S.detailName)
            RecordingTime.SEC_3 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_3S.detailName)
            RecordingTime.SEC_5 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_5S.detailName)
            RecordingTime.SEC_10 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_10S.detailName)
            RecordingTime.SEC_20 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_20S.detailName)
            RecordingTime.SEC_30 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_30S.detailName)
            RecordingTime.MIN_1 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_1M.detailName)
            RecordingTime.MIN_3 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_3M.detailName)
            RecordingTime.MIN_5 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_5M.detailName)
            RecordingTime.MIN_10 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_10M.detailName)
            RecordingTime.MIN_30 -> getString(PhotographTimeDetail.PHOTOGRAPH_TIME_30M.detailName)
            else -> "-"
        }
    }

    // 待機時間
    fun getWaitTimeText(time: WaitAfterShootingTime): String {
        // The shortest wait here is SEC_0 rather than NON; the thirteen values from SEC_0 to
        // MIN_30 map to PhotographWaitTimeDetail by length, so SEC_20 gives
        // PHOTOGRAPH_WAIT_TIME_20S, and anything else shows "-".
        return when (time) {
            WaitAfterShootingTime.SEC_0 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_0S.detailName)
            WaitAfterShootingTime.SEC_1 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1S.detailName)
            WaitAfterShootingTime.SEC_2 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_2S.detailName)
            WaitAfterShootingTime.SEC_3 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3S.detailName)
            WaitAfterShootingTime.SEC_5 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5S.detailName)
            WaitAfterShootingTime.SEC_10 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10S.detailName)
            WaitAfterShootingTime.SEC_20 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_20S.detailName)
            WaitAfterShootingTime.SEC_30 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30S.detailName)
            WaitAfterShootingTime.MIN_1 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1M.detailName)
            WaitAfterShootingTime.MIN_3 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3M.detailName)
            WaitAfterShootingTime.MIN_5 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5M.detailName)
            WaitAfterShootingTime.MIN_10 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10M.detailName)
            WaitAfterShootingTime.MIN_30 -> getString(PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30M.detailName)
            else -> "-"
        }
    }

    /**
     * 残り時間の表示を更新する
     */
    fun updateRemainingTime(elapsedSeconds: Long, isRecording: Boolean) {
        // Does nothing when the fragment has no view; both lookups are null-checked, so a layout
        // without the timer icon or the text view just skips that part.
        view?.apply {
            // The icon shows when not recording or when zero seconds are passed, and is gone
            // otherwise: recording with 12 hides it, while recording with 0 shows it.
            findViewById<ImageView>(R.id.timer_icon_view)?.visibility =
                if (!isRecording || elapsedSeconds == 0L) View.VISIBLE else View.GONE

            val remainingTime = findViewById<TextView>(R.id.remaining_time_text_view)
            // The cases are checked in order: not recording always gives "-E-", even for a
            // negative count; a negative count while recording gives "----"; anything else, zero
            // included, is formatted by MediaUtils.formatCount.
            remainingTime?.text = when {
                !isRecording -> "-E-"
                elapsedSeconds < 0 -> "----"
                else -> MediaUtils.formatCount(elapsedSeconds)
            }
        }
    }

    // 確認ダイアログを表示
    fun showConfirmDialog(message: String) {
        // Returns without showing anything when the fragment has no activity.
        val activity = activity ?: return
        // The OK label is read from the activity's resources before the dialog is built.
        val okButton = requireActivity().getString(R.string.ok_button_text)
        // The title is always passed as an empty string, so only the message changes from call to
        // call.
        val bundle = FragmentUtils.createStringBundle("title", "", "message", message)
        val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", okButton, "negative", "")
        // arguments is given the same bundle that was passed when the dialog was built.
        dialog.arguments = bundle
        // Only a positive listener, DialogClickListener kind 0, is attached here.
        dialog.positiveListener = DialogClickListener(0)
        // フラグメントを表示
        dialog.show(activity.supportFragmentManager, "confirm_dialog")
    }

    /** カメラへ撮影条件転送 */
    fun sendCaptureCriteria() {
        // A new CaptureSettings is built on each call instead of reusing the captureSettings
        // field. Only detectionFlags is filled in, from the three checkboxes' isSelected state
        // rather than their enabled state, and the result is sent as the CAPTURE_CRITERIA type.
        val settings = CaptureSettings().apply {
            // The flags object is built from 0, and then each of the three flags is set from its
            // checkbox.
            detectionFlags = DetectionFlags(0).apply {
                subject = subjectDetectionCheckBox.isSelected
                motion = motionCheckBox.isSelected
                distance = distanceCheckBox.isSelected
            }
        }
        cameraViewModel.sendAutoCaptureSetting(
            AutoCaptureSettingType.CAPTURE_CRITERIA, settings)
    }

    companion object {
        /**
         * スピナ値＝プリセット項目の順番（範囲外は 0）
         */
        @JvmStatic
        fun presetToSpinnerIndex(spinner: Spinner, preset: SelectUserPreset): Int {
            // Presets 1 to 5 pick the ordinal of the matching PresetDetail entry, and any other
            // preset picks 0; the result is then checked against the adapter, so with fewer
            // adapter entries than the ordinal plus one the position falls back to 0.
            val index = when (preset) {
                SelectUserPreset.USER_PRESET_1 -> PresetDetail.PRESET_1.ordinal
                SelectUserPreset.USER_PRESET_2 -> PresetDetail.PRESET_2.ordinal
                SelectUserPreset.USER_PRESET_3 -> PresetDetail.PRESET_3.ordinal
                SelectUserPreset.USER_PRESET_4 -> PresetDetail.PRESET_4.ordinal
                SelectUserPreset.USER_PRESET_5 -> PresetDetail.PRESET_5.ordinal
                else -> 0
            }
            // adapter is read without a null check, so the spinner must already have an adapter
            // when this is called.
            return if (spinner.adapter.count > index) index else 0
        }
    }

    /**
     * 実行状態に応じて各コントロールを切り替える
     */
    fun setExecutingState(executing: Boolean) {
        // controlsEnabled is written first because every group below reads it.
        controlsEnabled = !executing

        // ボタンとテキストの状態を切り替え
        if (executing) {
            executionButton.text = getString(R.string.execution_button_txt)
            situationOffView.visibility = View.GONE
            situationOnView.visibility = View.VISIBLE
        } else {
            executionButton.text = getString(R.string.execution_button_text)
            situationOffView.visibility = View.VISIBLE
            situationOnView.visibility = View.GONE
        }

        // 撮影条件
        captureConditionText.isEnabled = controlsEnabled

        // 被写体動体検知
        motionSettingView.isEnabled = controlsEnabled
        motionCheckBox.isEnabled = controlsEnabled
        motionTitleText.isEnabled = controlsEnabled
        motionSpeedTitleText.isEnabled = controlsEnabled
        motionSpeedColonText.isEnabled = controlsEnabled
        motionSpeedValueText.isEnabled = controlsEnabled
        motionSizeTitleText.isEnabled = controlsEnabled
        motionSizeColonText.isEnabled = controlsEnabled
        motionSizeValueText.isEnabled = controlsEnabled
        motionTransitionButton.isEnabled = controlsEnabled

        // 被写体検知
        subjectDetectionSettingView.isEnabled = controlsEnabled
        subjectDetectionCheckBox.isEnabled = controlsEnabled
        subjectDetectionTitleText.isEnabled = controlsEnabled
        subjectDetectionSizeTitleText.isEnabled = controlsEnabled
        subjectDetectionSizeColonText.isEnabled = controlsEnabled
        subjectDetectionSizeValueText.isEnabled = controlsEnabled
        subjectTitleText.isEnabled = controlsEnabled
        subjectColonText.isEnabled = controlsEnabled
        subjectValueText.isEnabled = controlsEnabled
        subjectTransitionButton.isEnabled = controlsEnabled

        // 撮影距離
        val distanceEnabled = when {
            cameraViewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE -> controlsEnabled
            cameraViewModel.pairingIndex <= 0 && cameraViewModel.autoCaptureMode != CameraAutoCaptureMode.OFF ->
                cameraViewModel.captureAreaInfo.let {
                    // For example, burstCount 10 with retryCount 30 passes, 30 with 10 fails, 20
                    // with 20 fails, and -1 with 30 passes, because only zero is excluded and -1
                    // is below 30.
                    it.burstCount != 0 && it.retryCount != 0 && it.burstCount != it.retryCount && it.burstCount < it.retryCount
                } && controlsEnabled
            else -> true
        }
        distanceSettingView.isEnabled = distanceEnabled
        distanceCheckBox.isEnabled = distanceEnabled
        distanceTitleText.isEnabled = distanceEnabled
        minDistanceTitleText.isEnabled = distanceEnabled
        minDistanceColonText.isEnabled = distanceEnabled
        minDistanceValueText.isEnabled = distanceEnabled
        maxDistanceTitleText.isEnabled = distanceEnabled
        maxDistanceColonText.isEnabled = distanceEnabled
        maxDistanceValueText.isEnabled = distanceEnabled
        distanceTransitionButton.isEnabled = distanceEnabled

        // 枠
        areaSettingView.isEnabled = controlsEnabled
        areaSettingText.isEnabled = controlsEnabled

        // 時間設定・記録・終了
        timeButtonView.isEnabled = controlsEnabled
        recTimeTitleText.isEnabled = controlsEnabled
        recTimeValueText.isEnabled = controlsEnabled
        waitTimeTitleText.isEnabled = controlsEnabled
        waitTimeValueText.isEnabled = controlsEnabled

        // プリセット
        presetView.isEnabled = controlsEnabled
        selectPresetSpinner.isEnabled = controlsEnabled
        // The spinner tint shows the state: plum while editable and platinum while locked.
        selectPresetSpinner.backgroundTintList = if (controlsEnabled) {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.plum)) // plum
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.platinum)) // platinum
        }

        // The execution button stays enabled in both states, so it can still be pressed while
        // executing; in this class only disableControls turns it off.
        executionButton.isEnabled = true
    }

    // 全てのコントロールを無効化
    fun disableControls() {
        // ボタンとテキストの状態を切り替え
        executionButton.text = getString(R.string.execution_button_text)
        // Unlike setExecutingState, this always shows the idle label and off indicator, disables
        // the distance views without any condition, and leaves controlsEnabled as it was.
        situationOffView.visibility = View.VISIBLE
        situationOnView.visibility = View.GONE

        // 撮影条件
        captureConditionText.isEnabled = false

        // 被写体動体検知
        motionSettingView.isEnabled = false
        motionCheckBox.isEnabled = false
        motionTitleText.isEnabled = false
        motionSpeedTitleText.isEnabled = false
        motionSpeedColonText.isEnabled = false
        motionSpeedValueText.isEnabled = false
        motionSizeTitleText.isEnabled = false
        motionSizeColonText.isEnabled = false
        motionSizeValueText.isEnabled = false
        motionTransitionButton.isEnabled = false

        // 被写体検知
        subjectDetectionSettingView.isEnabled = false
        subjectDetectionCheckBox.isEnabled = false
        subjectDetectionTitleText.isEnabled = false
        subjectDetectionSizeTitleText.isEnabled = false
        subjectDetectionSizeColonText.isEnabled = false
        subjectDetectionSizeValueText.isEnabled = false
        subjectTitleText.isEnabled = false
        subjectColonText.isEnabled = false
        subjectValueText.isEnabled = false
        subjectTransitionButton.isEnabled = false

        // 撮影距離（完全非活性）
        distanceSettingView.isEnabled = false
        distanceCheckBox.isEnabled = false
        distanceTitleText.isEnabled = false
        minDistanceTitleText.isEnabled = false
        minDistanceColonText.isEnabled = false
        minDistanceValueText.isEnabled = false
        maxDistanceTitleText.isEnabled = false
        maxDistanceColonText.isEnabled = false
        maxDistanceValueText.isEnabled = false
        distanceTransitionButton.isEnabled = false

        // 枠
        areaSettingView.isEnabled = false
        areaSettingText.isEnabled = false

        // 時間設定・記録・終了
        timeButtonView.isEnabled = false
        recTimeTitleText.isEnabled = false
        recTimeValueText.isEnabled = false
        waitTimeTitleText.isEnabled = false
        waitTimeValueText.isEnabled = false

        // プリセット
        presetView.isEnabled = false
        selectPresetSpinner.isEnabled = false
        // Uses the same platinum tint that setExecutingState applies in the locked state.
        selectPresetSpinner.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.platinum))

        // After this, only a later setExecutingState call in this class turns the execution button
        // back on.
        executionButton.isEnabled = false
    }
}
