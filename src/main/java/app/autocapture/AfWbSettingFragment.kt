/*
 * Shows the camera's autofocus and white-balance settings as rows of labelled values and keeps
 * them in step with CameraViewModel. onCreateView binds every row and maps the view model's camera
 * enums onto the CameraSettingItems detail enums through the mapping functions below. It then sets
 * which rows are enabled or visible and attaches click listeners and LiveData observers. Later,
 * applyCategoryValue refreshes one row, chosen by an AfWbCategory ordinal, either from an index
 * into a detail enum or by reading the view model again. The lateinit view fields are assigned
 * only in onCreateView, so applyCategoryValue and updateWideArea must not run before it, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.autocapture

import app.album.settings.DialogResultHandler
import app.binding2.CameraSettingAfWbBinding
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.settings.ViewModelSupplier
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfAreaModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FluorescentTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FocusModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbAutoTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WideAreaDetail
import com.belvelia.sage.backend.data.entities.camera.CameraAwbLockStatus
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2
import com.belvelia.norvabex.R

class AfWbSettingFragment : CropFragment() {
    lateinit var settingsBridge: ViewModelFactory
    lateinit var settingsRouter: FragmentNavigator
    var isAutoUpdating = false
    var isCapturing = false
    lateinit var focusModeView: TextView
    lateinit var afAreaModeLayout: View
    lateinit var afAreaModeValueView: TextView
    lateinit var afAreaModeTextView: TextView
    lateinit var wideAreaLayout: View
    lateinit var wideAreaTextView: TextView
    lateinit var wideAreaValueView: TextView
    lateinit var wbTypeLayout: View
    lateinit var wbTypeTextView: TextView
    lateinit var wbTypeValueView: TextView
    lateinit var wbAutoTypeLayout: View
    lateinit var wbAutoTypeTextView: TextView
    lateinit var wbAutoTypeValueView: TextView
    lateinit var fluorescentTypeLayout: View
    lateinit var fluorescentTypeValueView: TextView
    lateinit var colorSettingLayout: View
    lateinit var colorSettingValueView: TextView
    /**
     * These are the selections the fragment holds. onCreateView overwrites focusMode, wbTypeDetail
     * and wbAutoTypeDetail from the view model. wideAreaDetail changes only when metering is
     * WIDE_C1 or WIDE_C2, and only applyCategoryValue changes fluorescentTypeDetail, so these two
     * can keep their defaults.
     */
    var focusMode: FocusModeDetail = FocusModeDetail.MF
    var wideAreaDetail: WideAreaDetail = WideAreaDetail.WIDE_AREA_1_1
    var wbTypeDetail: WbTypeDetail = WbTypeDetail.AUTO
    var wbAutoTypeDetail: WbAutoTypeDetail = WbAutoTypeDetail.ATMOSPHERE
    var fluorescentTypeDetail: FluorescentTypeDetail = FluorescentTypeDetail.WHITE
    /**
     * The Lazy is created when the fragment is constructed, but the view model is obtained through
     * the ViewModelSupplier only on the first read of viewModel, and every later read gets that
     * same instance.
     */
    val viewModelLazy: Lazy<CameraViewModel> = LazyUtils.createLazy(ViewModelSupplier(29, this))

    val viewModel: CameraViewModel
        get() = viewModelLazy.value

    /**
     * Refreshes the single row whose AfWbCategory ordinal equals category. Categories that match
     * no branch do nothing. Some branches take their value from index and others ignore it and
     * read the view model, so a caller must pass an index that fits the category's detail enum.
     */
    fun applyCategoryValue(category: Int, index: Int) {
        // A -1 in either argument means there is nothing to apply, and the method returns before
        // any view or field is touched.
        if (category == -1 || index == -1) return
        when (category) {
            AfWbCategory.FOCUS_MODE.ordinal -> {
                // The index is a position in FocusModeDetail.values(), so it must lie in 0 until
                // values().size or the array access throws. For example, index 0 selects the first
                // declared constant.
                focusMode = FocusModeDetail.values()[index]
                focusModeView.text = getString(focusMode.detailName)
            }
            AfWbCategory.AF_AREA_MODEM.ordinal -> {
                // The index is ignored here, and both the AF area value and its enabled state are
                // rebuilt from the view model's current metering and focus modes.
                val detail = toAfAreaModeDetail(viewModel.stillFocusMeteringMode)
                afAreaModeValueView.text = getString(detail.detailName)
                // This reads the view model's stillFocusMode, not the focusMode field, so a focus
                // mode applied through this method has no effect on this row until the view model
                // itself changes.
                val enabled = viewModel.stillFocusMode != CameraStillFocusMode.MF
                afAreaModeLayout.setEnabled(enabled)
                afAreaModeTextView.setEnabled(enabled)
                afAreaModeValueView.setEnabled(enabled)
                // updateWideArea updates the wide-area value text only for WIDE_C1 or WIDE_C2
                // metering. Its result enables the wide-area row, so switching the AF area to a
                // non-wide mode greys the row out and leaves its last text.
                val wideEnabled = updateWideArea()
                wideAreaLayout.setEnabled(wideEnabled)
                wideAreaTextView.setEnabled(wideEnabled)
                wideAreaValueView.setEnabled(wideEnabled)
            }
            AfWbCategory.WIDE_AREA_AF.ordinal -> {
                wideAreaDetail = WideAreaDetail.values()[index]
                // The wide-area name is shown as is, without getString, just as updateWideArea
                // does.
                wideAreaValueView.text = wideAreaDetail.detailName
            }
            AfWbCategory.WB_TYPE.ordinal -> {
                // As with the AF area branch, index is unused: the white-balance type is resolved
                // again from the view model's white balance and preset number.
                wbTypeDetail = resolveWbTypeDetail()
                wbTypeValueView.text = getString(wbTypeDetail.detailName)
                // At most one of the three sub-rows is visible after this branch. For example,
                // FLUORESCENT shows only the fluorescent row, and a preset or SHADE hides all
                // three.
                if (wbTypeDetail == WbTypeDetail.AUTO) {
                    wbAutoTypeLayout.setVisibility(View.VISIBLE)
                } else {
                    wbAutoTypeLayout.setVisibility(View.GONE)
                }
                if (wbTypeDetail == WbTypeDetail.FLUORESCENT) {
                    fluorescentTypeLayout.setVisibility(View.VISIBLE)
                } else {
                    fluorescentTypeLayout.setVisibility(View.GONE)
                }
                if (wbTypeDetail == WbTypeDetail.COLOR_TEMPERATURE_SETTING) {
                    colorSettingLayout.setVisibility(View.VISIBLE)
                } else {
                    colorSettingLayout.setVisibility(View.GONE)
                }
            }
            AfWbCategory.WB_AUTO_TYPE.ordinal -> {
                // The index must fall within WbAutoTypeDetail.values(), just as for the focus-mode
                // branch.
                wbAutoTypeDetail = WbAutoTypeDetail.values()[index]
                wbAutoTypeValueView.text = getString(wbAutoTypeDetail.detailName)
            }
            AfWbCategory.WB_FLUORESCENT_TYPE.ordinal -> {
                // This is the only place fluorescentTypeDetail changes, and the index must fall
                // within FluorescentTypeDetail.values().
                fluorescentTypeDetail = FluorescentTypeDetail.values()[index]
                fluorescentTypeValueView.text = getString(fluorescentTypeDetail.detailName)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view model factory and the router both come from the component on componentHolder,
        // which is not declared in this class.
        val appComponent = componentHolder.component
        settingsBridge = appComponent.createViewModelFactory()
        settingsRouter = appComponent.createRouter()
        val activity = activity
        activity?.setRequestedOrientation(1)
        // Registering in onCreate means results sent under the "af_wb_setting" key reach this
        // fragment through the DialogResultHandler, even when the result is set while the view is
        // being recreated.
        setFragmentResultListener("af_wb_setting", DialogResultHandler(5, this)::invoke)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // The binding is inflated with attachToParent false, because the fragment framework adds
        // the returned root to the container itself.
        val inflate = CameraSettingAfWbBinding.inflate(layoutInflater, viewGroup, false)
        // Creates the lazy view model before the binding is attached
        viewModel
        inflate.lifecycleOwner = this
        val root = inflate.getRoot()
        val focusModeView2 = root.findViewById<TextView>(R.id.focus_mode)
        focusModeView = focusModeView2

        // Any focus mode other than MF, AF_S or AF_C, including null, is shown as MF.
        when (viewModel.stillFocusMode) {
            CameraStillFocusMode.MF -> focusMode = FocusModeDetail.MF
            CameraStillFocusMode.AF_S -> focusMode = FocusModeDetail.AF_S
            CameraStillFocusMode.AF_C -> focusMode = FocusModeDetail.AF_C
            else -> focusMode = FocusModeDetail.MF
        }
        focusModeView2.text = getString(focusMode.detailName)
        afAreaModeLayout = root.findViewById(R.id.afAreaModeLayout)
        afAreaModeTextView = root.findViewById(R.id.afAreaModeTextView)
        afAreaModeValueView = root.findViewById(R.id.afAreaModeValueTextView)
        val detail = toAfAreaModeDetail(viewModel.stillFocusMeteringMode)
        afAreaModeValueView.text = getString(detail.detailName)
        // The AF area row is enabled in every focus mode except MF.
        val enabled = viewModel.stillFocusMode != CameraStillFocusMode.MF
        afAreaModeLayout.setEnabled(enabled)
        afAreaModeTextView.setEnabled(enabled)
        afAreaModeValueView.setEnabled(enabled)
        wideAreaLayout = root.findViewById(R.id.wideAreaLayout)
        wideAreaTextView = root.findViewById(R.id.wideAreaTextView)
        wideAreaValueView = root.findViewById(R.id.wideAreaValueTextView)
        // The three wide-area views must be assigned before this call, because updateWideArea
        // writes wideAreaValueView directly.
        val wideEnabled = updateWideArea()
        wideAreaLayout.setEnabled(wideEnabled)
        wideAreaTextView.setEnabled(wideEnabled)
        wideAreaValueView.setEnabled(wideEnabled)
        wbTypeLayout = root.findViewById(R.id.wbTypeLayout)
        wbTypeTextView = root.findViewById(R.id.wbTypeTextView)
        wbTypeValueView = root.findViewById(R.id.wbTypeValuelTextView)
        wbTypeDetail = resolveWbTypeDetail()
        wbTypeValueView.text = getString(wbTypeDetail.detailName)
        // The value is true only when the AWB lock status is OFF, so the white-balance type and
        // auto-type rows are enabled only while the lock is off.
        val locked = viewModel.awbLockStatus == CameraAwbLockStatus.OFF
        wbTypeLayout.setEnabled(locked)
        wbTypeTextView.setEnabled(locked)
        wbTypeValueView.setEnabled(locked)
        wbAutoTypeLayout = root.findViewById(R.id.wbAutoTypeLayout)
        wbAutoTypeTextView = root.findViewById(R.id.wbAutoTypeTextView)
        wbAutoTypeValueView = root.findViewById(R.id.wbAutoTypeValueTextView)
        // A null or unlisted auto type falls back to ATMOSPHERE.
        when (viewModel.wbAutoType) {
            CameraWbAutoType.ATMOSPHERE -> wbAutoTypeDetail = WbAutoTypeDetail.ATMOSPHERE
            CameraWbAutoType.LIGHT_BULB -> wbAutoTypeDetail = WbAutoTypeDetail.LIGHT_BULB
            CameraWbAutoType.WHITE -> wbAutoTypeDetail = WbAutoTypeDetail.WHITE
            else -> wbAutoTypeDetail = WbAutoTypeDetail.ATMOSPHERE
        }
        wbAutoTypeValueView.text = getString(wbAutoTypeDetail.detailName)
        wbAutoTypeLayout.setEnabled(locked)
        wbAutoTypeTextView.setEnabled(locked)
        wbAutoTypeValueView.setEnabled(locked)
        fluorescentTypeLayout = root.findViewById(R.id.fluorescentTypeLayout)
        // The fluorescent row is shown only when the resolved white-balance type is FLUORESCENT.
        fluorescentTypeLayout.setVisibility(if (wbTypeDetail == WbTypeDetail.FLUORESCENT) View.VISIBLE else View.GONE)
        fluorescentTypeValueView = root.findViewById(R.id.fluorescentTypeValueTextView)
        // This text comes from the fluorescentTypeDetail field, not from the view model, so on
        // first creation it shows the field's default.
        fluorescentTypeValueView.text = getString(fluorescentTypeDetail.detailName)
        colorSettingLayout = root.findViewById(R.id.colorSettingLayout)
        // The colour-temperature row is shown only for COLOR_TEMPERATURE_SETTING.
        colorSettingLayout.setVisibility(if (wbTypeDetail == WbTypeDetail.COLOR_TEMPERATURE_SETTING) View.VISIBLE else View.GONE)
        colorSettingValueView = root.findViewById(R.id.colorSettingValueTextView)
        // captureSlot is shown as a whole number followed by K. For a floating value, toInt drops
        // the fraction, so 5200.7 appears as "5200K".
        colorSettingValueView.text = viewModel.captureSlot.toInt().toString() + "K"
        // Each row gets its own CameraSettingClickListener, with a distinct index from 0 to 6,
        // bound to this fragment.
        root.findViewById<View>(R.id.focus_mode_root).setOnClickListener(CameraSettingClickListener(this, 0))
        root.findViewById<View>(R.id.afAreaModeLayout).setOnClickListener(CameraSettingClickListener(this, 1))
        root.findViewById<View>(R.id.wideAreaLayout).setOnClickListener(CameraSettingClickListener(this, 2))
        root.findViewById<View>(R.id.wbTypeLayout).setOnClickListener(CameraSettingClickListener(this, 3))
        root.findViewById<View>(R.id.wbAutoTypeLayout).setOnClickListener(CameraSettingClickListener(this, 4))
        root.findViewById<View>(R.id.fluorescentTypeLayout).setOnClickListener(CameraSettingClickListener(this, 5))
        root.findViewById<View>(R.id.colorSettingLayout).setOnClickListener(CameraSettingClickListener(this, 6))
        // The observers are bound to the view lifecycle owner, so they stop receiving updates when
        // the view is destroyed and are not stacked again when it is recreated. Each observer
        // carries its own index from 0 to 8.
        viewModel.isoLiveData.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 8))
        viewModel.albumLiveData4.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 0))
        viewModel.isErrorLive.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 1))
        viewModel.bonjourLiveData.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 2))
        viewModel.cameraLiveData.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 3))
        val viewLifecycleOwner = getViewLifecycleOwner()
        viewModel.cameraState.observe(viewLifecycleOwner, CameraSettingObserver(this, 4))
        viewModel.exposureLiveData2.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 5))
        viewModel.errorState.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 6))
        viewModel.selectionLiveData.observe(getViewLifecycleOwner(), CameraSettingObserver(this, 7))
        return root
    }

    /**
     * This maps the view model's metering mode one-to-one onto the AF area detail shown in the
     * row. A null or unlisted mode shows as DYNAMIC_S.
     */
    fun toAfAreaModeDetail(mode: CameraStillFocusMeteringMode?): AfAreaModeDetail = when (mode) {
        CameraStillFocusMeteringMode.DYNAMIC_S -> AfAreaModeDetail.DYNAMIC_S
        CameraStillFocusMeteringMode.DYNAMIC_M -> AfAreaModeDetail.DYNAMIC_M
        CameraStillFocusMeteringMode.DYNAMIC_L -> AfAreaModeDetail.DYNAMIC_L
        CameraStillFocusMeteringMode.SINGLE -> AfAreaModeDetail.SINGLE
        CameraStillFocusMeteringMode.AUTO -> AfAreaModeDetail.AUTO
        CameraStillFocusMeteringMode.MODE_3D -> AfAreaModeDetail.MODE_3D
        CameraStillFocusMeteringMode.PINPOINT -> AfAreaModeDetail.PINPOINT
        CameraStillFocusMeteringMode.WIDE_S -> AfAreaModeDetail.WIDE_S
        CameraStillFocusMeteringMode.WIDE_L -> AfAreaModeDetail.WIDE_L
        CameraStillFocusMeteringMode.WIDE_C1 -> AfAreaModeDetail.WIDE_C1
        CameraStillFocusMeteringMode.WIDE_C2 -> AfAreaModeDetail.WIDE_C2
        else -> AfAreaModeDetail.DYNAMIC_S
    }

    /**
     * This reads whiteBalance from the view model and maps it to the row's detail. A null or
     * unlisted value becomes AUTO.
     */
    fun resolveWbTypeDetail(): WbTypeDetail = when (viewModel.whiteBalance) {
        CameraWhiteBalance.AUTO -> WbTypeDetail.AUTO
        CameraWhiteBalance.DIRECT_SUNLIGHT -> WbTypeDetail.DIRECT_SUNLIGHT
        CameraWhiteBalance.FLUORESCENT -> WbTypeDetail.FLUORESCENT
        CameraWhiteBalance.INCANDESCENT -> WbTypeDetail.INCANDESCENT
        CameraWhiteBalance.FLASH -> WbTypeDetail.FLASH
        CameraWhiteBalance.CLOUDY -> WbTypeDetail.CLOUDY
        CameraWhiteBalance.SHADE -> WbTypeDetail.SHADE
        CameraWhiteBalance.COLOR_TEMPERATURE_SETTING -> WbTypeDetail.COLOR_TEMPERATURE_SETTING
        // PRESET_MANUAL is split by preset number, so D1 to D6 give PRESET_1 to PRESET_6. For
        // example, D4 gives PRESET_4, and a null or unlisted number gives PRESET_1.
        CameraWhiteBalance.PRESET_MANUAL -> when (viewModel.wbPresetDataNo) {
            CameraWbPresetDataNo.D1 -> WbTypeDetail.PRESET_1
            CameraWbPresetDataNo.D2 -> WbTypeDetail.PRESET_2
            CameraWbPresetDataNo.D3 -> WbTypeDetail.PRESET_3
            CameraWbPresetDataNo.D4 -> WbTypeDetail.PRESET_4
            CameraWbPresetDataNo.D5 -> WbTypeDetail.PRESET_5
            CameraWbPresetDataNo.D6 -> WbTypeDetail.PRESET_6
            else -> WbTypeDetail.PRESET_1
        }
        CameraWhiteBalance.NATURAL_AUTO_FLASH -> WbTypeDetail.NATURAL_AUTO_FLASH
        else -> WbTypeDetail.AUTO
    }

    /**
     * This maps the first custom wide-area size onto WideAreaDetail with matching numbers, for
     * example SIZE_9_7 to WIDE_AREA_9_7. A null or unlisted value gives WIDE_AREA_1_1.
     */
    fun toWideAreaDetailC1(afc: CameraWideAreaAFC1?): WideAreaDetail = when (afc) {
        CameraWideAreaAFC1.SIZE_1_1 -> WideAreaDetail.WIDE_AREA_1_1
        CameraWideAreaAFC1.SIZE_1_3 -> WideAreaDetail.WIDE_AREA_1_3
        CameraWideAreaAFC1.SIZE_1_7 -> WideAreaDetail.WIDE_AREA_1_7
        CameraWideAreaAFC1.SIZE_1_11 -> WideAreaDetail.WIDE_AREA_1_11
        CameraWideAreaAFC1.SIZE_5_1 -> WideAreaDetail.WIDE_AREA_5_1
        CameraWideAreaAFC1.SIZE_5_3 -> WideAreaDetail.WIDE_AREA_5_3
        CameraWideAreaAFC1.SIZE_5_7 -> WideAreaDetail.WIDE_AREA_5_7
        CameraWideAreaAFC1.SIZE_5_11 -> WideAreaDetail.WIDE_AREA_5_11
        CameraWideAreaAFC1.SIZE_9_1 -> WideAreaDetail.WIDE_AREA_9_1
        CameraWideAreaAFC1.SIZE_9_3 -> WideAreaDetail.WIDE_AREA_9_3
        CameraWideAreaAFC1.SIZE_9_7 -> WideAreaDetail.WIDE_AREA_9_7
        CameraWideAreaAFC1.SIZE_9_11 -> WideAreaDetail.WIDE_AREA_9_11
        CameraWideAreaAFC1.SIZE_13_1 -> WideAreaDetail.WIDE_AREA_13_1
        CameraWideAreaAFC1.SIZE_13_3 -> WideAreaDetail.WIDE_AREA_13_3
        CameraWideAreaAFC1.SIZE_13_7 -> WideAreaDetail.WIDE_AREA_13_7
        CameraWideAreaAFC1.SIZE_13_11 -> WideAreaDetail.WIDE_AREA_13_11
        CameraWideAreaAFC1.SIZE_19_1 -> WideAreaDetail.WIDE_AREA_19_1
        CameraWideAreaAFC1.SIZE_19_3 -> WideAreaDetail.WIDE_AREA_19_3
        CameraWideAreaAFC1.SIZE_19_7 -> WideAreaDetail.WIDE_AREA_19_7
        CameraWideAreaAFC1.SIZE_19_11 -> WideAreaDetail.WIDE_AREA_19_11
        else -> WideAreaDetail.WIDE_AREA_1_1
    }

    /**
     * This has the same mapping as toWideAreaDetailC1 but takes CameraWideAreaAFC2, which is a
     * separate enum type, so it needs its own function.
     */
    fun toWideAreaDetailC2(afc: CameraWideAreaAFC2?): WideAreaDetail = when (afc) {
        CameraWideAreaAFC2.SIZE_1_1 -> WideAreaDetail.WIDE_AREA_1_1
        CameraWideAreaAFC2.SIZE_1_3 -> WideAreaDetail.WIDE_AREA_1_3
        CameraWideAreaAFC2.SIZE_1_7 -> WideAreaDetail.WIDE_AREA_1_7
        CameraWideAreaAFC2.SIZE_1_11 -> WideAreaDetail.WIDE_AREA_1_11
        CameraWideAreaAFC2.SIZE_5_1 -> WideAreaDetail.WIDE_AREA_5_1
        CameraWideAreaAFC2.SIZE_5_3 -> WideAreaDetail.WIDE_AREA_5_3
        CameraWideAreaAFC2.SIZE_5_7 -> WideAreaDetail.WIDE_AREA_5_7
        CameraWideAreaAFC2.SIZE_5_11 -> WideAreaDetail.WIDE_AREA_5_11
        CameraWideAreaAFC2.SIZE_9_1 -> WideAreaDetail.WIDE_AREA_9_1
        CameraWideAreaAFC2.SIZE_9_3 -> WideAreaDetail.WIDE_AREA_9_3
        CameraWideAreaAFC2.SIZE_9_7 -> WideAreaDetail.WIDE_AREA_9_7
        CameraWideAreaAFC2.SIZE_9_11 -> WideAreaDetail.WIDE_AREA_9_11
        CameraWideAreaAFC2.SIZE_13_1 -> WideAreaDetail.WIDE_AREA_13_1
        CameraWideAreaAFC2.SIZE_13_3 -> WideAreaDetail.WIDE_AREA_13_3
        CameraWideAreaAFC2.SIZE_13_7 -> WideAreaDetail.WIDE_AREA_13_7
        CameraWideAreaAFC2.SIZE_13_11 -> WideAreaDetail.WIDE_AREA_13_11
        CameraWideAreaAFC2.SIZE_19_1 -> WideAreaDetail.WIDE_AREA_19_1
        CameraWideAreaAFC2.SIZE_19_3 -> WideAreaDetail.WIDE_AREA_19_3
        CameraWideAreaAFC2.SIZE_19_7 -> WideAreaDetail.WIDE_AREA_19_7
        CameraWideAreaAFC2.SIZE_19_11 -> WideAreaDetail.WIDE_AREA_19_11
        else -> WideAreaDetail.WIDE_AREA_1_1
    }

    /**
     * Only the two custom wide-area metering modes have a wide-area size to show. This method
     * stores and displays that size and reports whether the wide-area row applies.
     */
    fun updateWideArea(): Boolean {
        when (viewModel.stillFocusMeteringMode) {
            CameraStillFocusMeteringMode.WIDE_C1 -> {
                // For example, with WIDE_C1 metering and wideAreaAfc1 set to SIZE_13_3,
                // wideAreaDetail becomes WIDE_AREA_13_3, that name is shown, and the method
                // returns true.
                val detail = toWideAreaDetailC1(afc = viewModel.wideAreaAfc1)
                wideAreaDetail = detail
                wideAreaValueView.text = detail.detailName
                return true
            }
            // WIDE_C2 reads the second custom size from wideAreaAfc2 rather than wideAreaAfc1.
            CameraStillFocusMeteringMode.WIDE_C2 -> {
                val detail = toWideAreaDetailC2(afc = viewModel.wideAreaAfc2)
                wideAreaDetail = detail
                wideAreaValueView.text = detail.detailName
                return true
            }
            else -> return false
        }
    }
}
