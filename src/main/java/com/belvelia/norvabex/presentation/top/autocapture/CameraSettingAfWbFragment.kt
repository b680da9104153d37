/*
 * Shows the camera's autofocus and white-balance settings as rows of labelled values, each row's
 * value and enabled state taken from CameraExposureViewModel. onCreateView looks up every row,
 * fills it from the view model's current values, and hooks up click listeners and LiveData
 * observers. onSettingSelected is the single entry point that refreshes one row after a change,
 * either from a list position or by re-reading the view model. The detail fields hold what each
 * row shows and are shared between these two methods. The companion's mapping functions turn
 * backend camera enums into display details, and unknown values map to a fixed default.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.belvelia.norvabex.R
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
import f8.AppDependency
import f8.CameraExposureViewModel
import g7.CameraSettingAfWbBindingInflater
import h8.AfWbClickListener
import h8.AfWbObserver
import h8.ViewModelSupplier
import o7.BaseFragment
import w7.AfWbResultListener

class CameraSettingAfWbFragment : BaseFragment(), LifecycleObserver {
    /**
     * Filled in onCreate from the component holder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var appDependency: AppDependency
    /**
     * Created on first access through ViewModelSupplier; the first such access here is the binding
     * setup in onCreateView.
     */
    val viewModel: CameraExposureViewModel by lazy(ViewModelSupplier(this))

    /**
     * All view references below are assigned only in onCreateView, so onSettingSelected and
     * updateWideAreaDetail must not run before the view exists or they throw
     * UninitializedPropertyAccessException.
     */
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
     * Initial values only; each one is overwritten from the view model or from a selected list
     * position before or while its row is shown.
     */
    var focusModeDetail: FocusModeDetail = FocusModeDetail.MF
    var wideAreaDetail: WideAreaDetail = WideAreaDetail.WIDE_AREA_1_1
    var wbTypeDetail: WbTypeDetail = WbTypeDetail.AUTO
    var wbAutoTypeDetail: WbAutoTypeDetail = WbAutoTypeDetail.ATMOSPHERE
    /**
     * No shown code reads this from the view model, so the fluorescent row shows WHITE until
     * onSettingSelected sets it from a list position.
     */
    var fluorescentTypeDetail: FluorescentTypeDetail = FluorescentTypeDetail.WHITE

    var isReady: Boolean = false
    var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields come from the same holder and are set before onCreateView can read the view
        // model.
        componentWrapper.holder.let {
            viewModelFactory = it.createViewModelFactory()
            appDependency = it.appDependency()
        }
        // Locks this screen to portrait while it is active.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Results posted under the key "af_wb_setting" are handed to an AfWbResultListener built
        // with this fragment and the index 4.
        setFragmentResultListener("af_wb_setting", AfWbResultListener(this, 4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CameraSettingAfWbBindingInflater.inflate(inflater, container, false)
        binding.viewObj = viewModel
        // Needed so the layout's data-binding expressions on viewObj follow LiveData updates and
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        val view = binding.root

        // AFモード
        focusModeView = view.findViewById<TextView>(R.id.focus_value).apply {
            // Only AF_S and AF_C get their own label; MF and any other mode both show as MF.
            focusModeDetail = when (viewModel.stillFocusMode) {
                CameraStillFocusMode.AF_S -> FocusModeDetail.AF_S
                CameraStillFocusMode.AF_C -> FocusModeDetail.AF_C
                else -> FocusModeDetail.MF
            }
            text = getString(focusModeDetail.detailName)
        }

        // AFエリアモード
        afAreaModeLayout = view.findViewById(R.id.af_area_mode_layout)
        afAreaModeTextView = view.findViewById(R.id.af_area_text)
        afAreaModeValueView = view.findViewById(R.id.af_area_value)
        // The area-mode value is shown even when the row is disabled, so the user still sees the
        // current setting under manual focus.
        afAreaModeValueView.text = getString(toAfAreaModeDetail(viewModel.stillFocusMeteringMode).detailName)
        // AFモード：MFの場合は無効にする
        val isNotManualFocus = viewModel.stillFocusMode != CameraStillFocusMode.MF
        afAreaModeLayout.isEnabled = isNotManualFocus
        afAreaModeTextView.isEnabled = isNotManualFocus
        afAreaModeValueView.isEnabled = isNotManualFocus

        // 追従範囲
        wideAreaLayout = view.findViewById(R.id.af_change_layout)
        wideAreaTextView = view.findViewById(R.id.af_change_text)
        wideAreaValueView = view.findViewById(R.id.af_change_value)
        // Must come after wideAreaValueView is assigned, because it writes that view's text for
        // the WIDE_C1 and WIDE_C2 modes.
        val wideAreaModeEnabled = updateWideAreaDetail()
        // ワイドエリア：AF-Cワイドの場合のみ有効にする
        wideAreaLayout.isEnabled = wideAreaModeEnabled
        wideAreaTextView.isEnabled = wideAreaModeEnabled
        wideAreaValueView.isEnabled = wideAreaModeEnabled

        // WBタイプ
        wbTypeLayout = view.findViewById(R.id.wb_type_layout)
        wbTypeTextView = view.findViewById(R.id.type_text)
        wbTypeValueView = view.findViewById<TextView>(R.id.type_value).apply {
            // wbTypeDetail is set here, before the visibility choices further down that read it;
            // moving this below them would leave those rows following the AUTO default.
            wbTypeDetail = currentWbTypeDetail()
            text = getString(wbTypeDetail.detailName)
        }
        // WBタイプ：AWBロックONの場合は無効にする
        val wbEnabled = viewModel.awbLockStatus == CameraAwbLockStatus.OFF
        wbTypeLayout.isEnabled = wbEnabled
        wbTypeTextView.isEnabled = wbEnabled
        wbTypeValueView.isEnabled = wbEnabled

        // 自動WBタイプ
        wbAutoTypeLayout = view.findViewById(R.id.auto_type_layout)
        wbAutoTypeTextView = view.findViewById(R.id.auto_type_text)
        wbAutoTypeValueView = view.findViewById<TextView>(R.id.auto_type_value).apply {
            wbAutoTypeDetail = when (viewModel.wbAutoType) {
                CameraWbAutoType.LIGHT_BULB -> WbAutoTypeDetail.LIGHT_BULB
                CameraWbAutoType.WHITE -> WbAutoTypeDetail.WHITE
                else -> WbAutoTypeDetail.ATMOSPHERE
            }
            text = getString(wbAutoTypeDetail.detailName)
        }
        wbAutoTypeLayout.isEnabled = wbEnabled
        wbAutoTypeTextView.isEnabled = wbEnabled
        wbAutoTypeValueView.isEnabled = wbEnabled
        // With wbTypeDetail as AUTO the auto-type row shows and the fluorescent and
        // colour-temperature rows below stay gone; for a preset such as PRESET_2, all three are
        // gone.
        wbAutoTypeLayout.visibility = if (wbTypeDetail == WbTypeDetail.AUTO) View.VISIBLE else View.GONE

        // 蛍光灯タイプ
        fluorescentTypeLayout = view.findViewById(R.id.lamp_type_layout)
        fluorescentTypeLayout.visibility = if (wbTypeDetail == WbTypeDetail.FLUORESCENT) View.VISIBLE else View.GONE
        fluorescentTypeValueView = view.findViewById<TextView>(R.id.lamp_type_value).apply {
            text = getString(fluorescentTypeDetail.detailName)
        }

        // 色温度設定
        colorSettingLayout = view.findViewById(R.id.color_temperature_layout)
        colorSettingLayout.visibility = if (wbTypeDetail == WbTypeDetail.COLOR_TEMPERATURE_SETTING) View.VISIBLE else View.GONE
        colorSettingValueView = view.findViewById<TextView>(R.id.color_temperature_value).apply {
            // If colorTemperature carries a fraction, toInt() drops it, so 5500.7 shows as
            // "5500K".
            text = "${viewModel.colorTemperature.toInt()}K"
        }

        // Each of the seven rows gets a listener with the fragment and its own index, 0 to 6. Rows
        // whose enabled flag was cleared above do not fire the listener on touch.
        view.findViewById<View>(R.id.focus_mode_layout).setOnClickListener(AfWbClickListener(this, 0))
        view.findViewById<View>(R.id.af_area_mode_layout).setOnClickListener(AfWbClickListener(this, 1))
        view.findViewById<View>(R.id.af_change_layout).setOnClickListener(AfWbClickListener(this, 2))
        view.findViewById<View>(R.id.wb_type_layout).setOnClickListener(AfWbClickListener(this, 3))
        view.findViewById<View>(R.id.auto_type_layout).setOnClickListener(AfWbClickListener(this, 4))
        view.findViewById<View>(R.id.lamp_type_layout).setOnClickListener(AfWbClickListener(this, 5))
        view.findViewById<View>(R.id.color_temperature_layout).setOnClickListener(AfWbClickListener(this, 6))

        // ViewModelの変更を購読する
        val viewLifecycle = viewLifecycleOwner
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and registered anew each time onCreateView runs. The nine sources get indices
        // 0 to 8.
        viewModel.focusModeChanges.observe(viewLifecycle, AfWbObserver(this, 0))
        viewModel.afAreaModeChanges.observe(viewLifecycle, AfWbObserver(this, 1))
        viewModel.wideAreaChanges.observe(viewLifecycle, AfWbObserver(this, 2))
        viewModel.wbTypeChanges.observe(viewLifecycle, AfWbObserver(this, 3))
        viewModel.wbAutoTypeChanges.observe(viewLifecycle, AfWbObserver(this, 4))
        viewModel.fluorescentTypeChanges.observe(viewLifecycle, AfWbObserver(this, 5))
        viewModel.colorTemperatureChanges.observe(viewLifecycle, AfWbObserver(this, 6))
        viewModel.awbLockChanges.observe(viewLifecycle, AfWbObserver(this, 7))
        viewModel.settingCategoryChanges.observe(viewLifecycle, AfWbObserver(this, 8))

        return view
    }

    /**
     * Either value being -1 means nothing was chosen, and the call is a no-op. A category that
     * matches none of the branches below also changes nothing.
     */
    fun onSettingSelected(category: Int, selectedPosition: Int) {
        if (category == -1 || selectedPosition == -1) return

        when (category) {
            AfWbCategory.FOCUS_MODE.ordinal -> {
                // The list position indexes FocusModeDetail directly, so the list order must match
                // the enum's declaration order; a position past its last entry throws
                // ArrayIndexOutOfBoundsException.
                focusModeDetail = FocusModeDetail.values()[selectedPosition]
                focusModeView.text = getString(focusModeDetail.detailName)
            }
            // selectedPosition is ignored here: the area mode, the manual-focus check and the
            // wide-area row are all re-read from the view model.
            AfWbCategory.AF_AREA_MODEM.ordinal -> {
                val afAreaModeDetail = toAfAreaModeDetail(viewModel.stillFocusMeteringMode)
                afAreaModeValueView.text = getString(afAreaModeDetail.detailName)

                // AFモード：MFの場合は無効にする
                val isNotManualFocus = viewModel.stillFocusMode != CameraStillFocusMode.MF
                afAreaModeLayout.isEnabled = isNotManualFocus
                afAreaModeTextView.isEnabled = isNotManualFocus
                afAreaModeValueView.isEnabled = isNotManualFocus

                // ワイドエリア：AF-Cワイドの場合のみ有効にする
                val wideAreaModeEnabled = updateWideAreaDetail()
                wideAreaLayout.isEnabled = wideAreaModeEnabled
                wideAreaTextView.isEnabled = wideAreaModeEnabled
                wideAreaValueView.isEnabled = wideAreaModeEnabled
            }
            AfWbCategory.WIDE_AREA_AF.ordinal -> {
                // Same position-to-enum indexing as the focus mode, here over WideAreaDetail.
                wideAreaDetail = WideAreaDetail.values()[selectedPosition]
                // Unlike the other rows, detailName is assigned as the text directly, without
                // going through getString.
                wideAreaValueView.text = wideAreaDetail.detailName
            }
            AfWbCategory.WB_TYPE.ordinal -> {
                // Like the area mode, the type is re-read from the view model rather than taken
                // from selectedPosition.
                wbTypeDetail = currentWbTypeDetail()
                wbTypeValueView.text = getString(wbTypeDetail.detailName)

                // The auto-type row's visibility is set here and when the view is created.
                // Exactly one of these three rows follows the current WB type, and the others are
                // hidden.
                wbAutoTypeLayout.visibility = if (wbTypeDetail == WbTypeDetail.AUTO) View.VISIBLE else View.GONE
                fluorescentTypeLayout.visibility = if (wbTypeDetail == WbTypeDetail.FLUORESCENT) View.VISIBLE else View.GONE
                colorSettingLayout.visibility = if (wbTypeDetail == WbTypeDetail.COLOR_TEMPERATURE_SETTING) View.VISIBLE else View.GONE
            }
            AfWbCategory.WB_AUTO_TYPE.ordinal -> {
                // Indexes WbAutoTypeDetail by position; the row's visibility is left as the
                // WB-type branch set it.
                wbAutoTypeDetail = WbAutoTypeDetail.values()[selectedPosition]
                wbAutoTypeValueView.text = getString(wbAutoTypeDetail.detailName)
            }
            AfWbCategory.WB_FLUORESCENT_TYPE.ordinal -> {
                // This is the only place fluorescentTypeDetail changes after its default.
                fluorescentTypeDetail = FluorescentTypeDetail.values()[selectedPosition]
                fluorescentTypeValueView.text = getString(fluorescentTypeDetail.detailName)
            }
        }
    }

    // ワイドエリアAF-C1/C2の場合のみ追従範囲を表示してtrueを返す
    fun updateWideAreaDetail(): Boolean {
        // Besides returning the flag, this writes wideAreaDetail and the row's text for the two
        // wide C modes. For any other mode both keep their previous values. Example: WIDE_C2 with
        // wideAreaAfc2 of SIZE_9_3 stores WIDE_AREA_9_3 and returns true.
        return when (viewModel.stillFocusMeteringMode) {
            CameraStillFocusMeteringMode.WIDE_C1 -> {
                wideAreaDetail = toWideAreaDetailAfc1(viewModel.wideAreaAfc1)
                wideAreaValueView.text = wideAreaDetail.detailName
                true
            }
            CameraStillFocusMeteringMode.WIDE_C2 -> {
                wideAreaDetail = toWideAreaDetailAfc2(viewModel.wideAreaAfc2)
                wideAreaValueView.text = wideAreaDetail.detailName
                true
            }
            else -> false
        }
    }

    // Wb_Type_Detail変換を行います
    fun currentWbTypeDetail(): WbTypeDetail {
        // Reads the view model without changing any field; callers store the result. PRESET_MANUAL
        // is split by preset number, so D3 gives PRESET_3, and an unlisted preset number falls
        // back to PRESET_1. Any unlisted white balance falls back to AUTO.
        return when (viewModel.whiteBalance) {
            CameraWhiteBalance.AUTO -> WbTypeDetail.AUTO
            CameraWhiteBalance.DIRECT_SUNLIGHT -> WbTypeDetail.DIRECT_SUNLIGHT
            CameraWhiteBalance.FLUORESCENT -> WbTypeDetail.FLUORESCENT
            CameraWhiteBalance.INCANDESCENT -> WbTypeDetail.INCANDESCENT
            CameraWhiteBalance.FLASH -> WbTypeDetail.FLASH
            CameraWhiteBalance.CLOUDY -> WbTypeDetail.CLOUDY
            CameraWhiteBalance.SHADE -> WbTypeDetail.SHADE
            CameraWhiteBalance.COLOR_TEMPERATURE_SETTING -> WbTypeDetail.COLOR_TEMPERATURE_SETTING
            CameraWhiteBalance.PRESET_MANUAL -> {
                when (viewModel.wbPresetDataNo) {
                    CameraWbPresetDataNo.D1 -> WbTypeDetail.PRESET_1
                    CameraWbPresetDataNo.D2 -> WbTypeDetail.PRESET_2
                    CameraWbPresetDataNo.D3 -> WbTypeDetail.PRESET_3
                    CameraWbPresetDataNo.D4 -> WbTypeDetail.PRESET_4
                    CameraWbPresetDataNo.D5 -> WbTypeDetail.PRESET_5
                    CameraWbPresetDataNo.D6 -> WbTypeDetail.PRESET_6
                    else -> WbTypeDetail.PRESET_1
                }
            }
            CameraWhiteBalance.NATURAL_AUTO_FLASH -> WbTypeDetail.NATURAL_AUTO_FLASH
            else -> WbTypeDetail.AUTO
        }
    }

    companion object {
        /**
         * JvmStatic exposes these mappings as static methods to Java callers as well.
         */
        @JvmStatic
        fun toAfAreaModeDetail(mode: CameraStillFocusMeteringMode): AfAreaModeDetail {
            // One-to-one mapping of the eleven listed metering modes; anything else shows as
            // DYNAMIC_S.
            return when (mode) {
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
        }
        @JvmStatic
        fun toWideAreaDetailAfc1(afc: CameraWideAreaAFC1): WideAreaDetail {
            // Covers the twenty sizes formed from 1, 5, 9, 13 or 19 by 1, 3, 7 or 11, each mapped
            // to the detail of the same size; any other value gives WIDE_AREA_1_1.
            return when (afc) {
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
        }
        @JvmStatic
        fun toWideAreaDetailAfc2(afc: CameraWideAreaAFC2): WideAreaDetail {
            // Same table as for AFC1, so an equal size yields an equal detail from either enum:
            // SIZE_13_7 gives WIDE_AREA_13_7 in both.
            return when (afc) {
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
        }
        const val DEFAULT_VALUE = 0
    }
}
