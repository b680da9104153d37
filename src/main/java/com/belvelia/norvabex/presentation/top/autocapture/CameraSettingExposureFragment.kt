/*
 * Shows a camera's exposure settings as a vertical list with one row per ExposureCategory, each
 * row holding a title, the position of the current option, its display text and an enabled flag.
 * onCreateView reads the view model's current values, turns each into an option position with the
 * companion mappers and index helpers, then into text with getDetailValueText, and fills
 * categoryItems in category order. It hands that map to the adapter, and only then registers one
 * ExposureObserver per LiveData. After that, updateCategoryItem rebuilds a single row in the same
 * shared map and refreshes the adapter, so both paths must keep the same row layout.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureMeteringModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.IsoAutoControlDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePostReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePreReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ProgramModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.SilentModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.StillCaptureModeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraAeLockStatus
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import app.util.LazyUtils
import viewmodel.CameraExposureViewModel
import numbers.NumberUtils
import databinding.FragmentExposureSettingBinding
import exposure.ExposureObserver
import exposure.ExposureSettingClickListener
import exposure.ExposureViewModelInitializer
import component.FragmentComponentHolder
import settings.CameraSettingAdapter
import base.BaseFragment
import lazyvalue.LazyValue
import afwb.AfWbResultListener
import fragmentresult.FragmentResultHelper

class CameraSettingExposureFragment: BaseFragment(), LifecycleObserver {

    companion object {
        /**
         * Returned by fNumberIndex and shutterSpeedIndex when their option list is empty, so those
         * rows report position 0 instead of -1; isCategoryEnabled disables the same rows in that
         * case.
         */
        const val UNSET_INDEX = 0

        /**
         * Converts the camera's program mode into a position in ProgramModeDetail. Any other mode
         * gives -1, which getDetailValueText turns into null through getOrNull, so onCreateView
         * shows the fallback text.
         */
        private fun programModeIndex(value: CameraExposureProgramMode): Int = when (value) {
            CameraExposureProgramMode.PROGRAMMED_AUTO -> ProgramModeDetail.P.ordinal
            CameraExposureProgramMode.APERTURE_PRIORITY_AUTO -> ProgramModeDetail.A.ordinal
            CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO -> ProgramModeDetail.S.ordinal
            CameraExposureProgramMode.MANUAL -> ProgramModeDetail.M.ordinal
            else -> -1
        }
        /**
         * Same pattern for metering mode: the four known modes map to their
         * ExposureMeteringModeDetail positions and every other value gives -1.
         */
        private fun meteringModeIndex(value: CameraExposureMeteringMode): Int = when (value) {
            CameraExposureMeteringMode.CENTER -> ExposureMeteringModeDetail.CENTER.ordinal
            CameraExposureMeteringMode.MULTI -> ExposureMeteringModeDetail.MULTI.ordinal
            CameraExposureMeteringMode.SPOT -> ExposureMeteringModeDetail.SPOT.ordinal
            CameraExposureMeteringMode.HIGHLIGHT -> ExposureMeteringModeDetail.HIGHLIGHT.ordinal
            else -> -1
        }
        /**
         * Maps the post-release burst setting onto PreCapturePostReleaseBurstDetail positions;
         * values outside the four listed give -1.
         */
        private fun postReleaseBurstIndex(value: CameraPreCapturePostReleaseBurst): Int =
            when (value) {
                CameraPreCapturePostReleaseBurst.TIME_1 -> PreCapturePostReleaseBurstDetail.TIME_1.ordinal
                CameraPreCapturePostReleaseBurst.TIME_2 -> PreCapturePostReleaseBurstDetail.TIME_2.ordinal
                CameraPreCapturePostReleaseBurst.TIME_3 -> PreCapturePostReleaseBurstDetail.TIME_3.ordinal
                CameraPreCapturePostReleaseBurst.TIME_MAX -> PreCapturePostReleaseBurstDetail.TIME_MAX.ordinal
                else -> -1
            }

        /**
         * Maps the pre-release burst setting onto PreCapturePreReleaseBurstDetail positions;
         * values outside the four listed give -1.
         */
        private fun preReleaseBurstIndex(value: CameraPreCapturePreReleaseBurst): Int = when (value) {
            CameraPreCapturePreReleaseBurst.TIME_NON -> PreCapturePreReleaseBurstDetail.TIME_NON.ordinal
            CameraPreCapturePreReleaseBurst.TIME_3 -> PreCapturePreReleaseBurstDetail.TIME_3.ordinal
            CameraPreCapturePreReleaseBurst.TIME_5 -> PreCapturePreReleaseBurstDetail.TIME_5.ordinal
            CameraPreCapturePreReleaseBurst.TIME_10 -> PreCapturePreReleaseBurstDetail.TIME_10.ordinal
            else -> -1
        }

    }

    /**
     * Assigned in onCreate from the component holder; being lateinit, reading it before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is not built here; LazyValue creates it through ExposureViewModelInitializer
     * on the first read of viewModelValue.
     */
    private val viewModel: LazyValue<CameraExposureViewModel> =
            LazyUtils.createLazy(ExposureViewModelInitializer(this))
    private val viewModelValue
        get() = viewModel.value
    /**
     * Kept so updateCategoryItem can push new rows after the view is built; it stays null until
     * onCreateView runs, and the later updates skip the refresh while it is null.
     */
    var adapter: CameraSettingAdapter? = null
    /**
     * Key is the category ordinal; the value is (title, (option position, option text), enabled).
     * Because the map is linked and filled by iterating ExposureCategory.values(), row order
     * follows the enum's declaration order.
     */
    var categoryItems = linkedMapOf<Int, Triple<String, Pair<Int, String?>, Boolean>>()
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val componentHolder: FragmentComponentHolder = this.componentHolder.component
        viewModelFactory = componentHolder.createViewModelFactory()
        componentHolder.initialize()
        // Locks the hosting activity to portrait; the call is skipped when activity is null.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Registers the listener under the "exposure_setting" key in onCreate, before any view
        // exists, passing this fragment and the code 5.
        FragmentResultHelper.setResultListener(this, "exposure_setting",
            AfWbResultListener(this, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentExposureSettingBinding.inflate(inflater, container, false)
        // Giving the binding the view model and this fragment as lifecycle owner lets layout
        // expressions that read LiveData update on their own.
        binding.apply {
            this.viewModel = viewModelValue
            lifecycleOwner = this@CameraSettingExposureFragment
        }
        val root = binding.root

        with(root.findViewById<RecyclerView>(R.id.exposure_recyclerview)) {
            setHasFixedSize(true)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            layoutManager = LinearLayoutManager(this@CameraSettingExposureFragment.context,
                LinearLayoutManager.VERTICAL, false)
            // The adapter is set on the RecyclerView and also stored in the fragment field, so
            // later row updates reach the same instance that is on screen.
            adapter = CameraSettingAdapter(
                ExposureSettingClickListener(this@CameraSettingExposureFragment))
                .also {
                    this@CameraSettingExposureFragment.adapter = it
                }
        }
        // A new map is made on every view creation, so rows from an earlier view are never shown
        // again.
        categoryItems = linkedMapOf()

        for (category in ExposureCategory.values()) {
            // Each branch yields the position of the current value in that category's option list.
            // -1 means the value matched no known option, while 0 can also mean an empty list for
            // shutter speed and f-number.
            val detailIndex = when(category.ordinal) {
                ExposureCategory.PROGRAM_MODE.ordinal -> programModeIndex(viewModelValue.programMode)
                ExposureCategory.SHUTTER_SPEED.ordinal -> shutterSpeedIndex()
                ExposureCategory.F_NUMBER.ordinal -> fNumberIndex()
                ExposureCategory.EXPOSURE_INDEX_EX.ordinal -> {
                    val value = viewModelValue.exposureIndex
                    // indexOfLast picks the last duplicate and gives -1 when absent. For example,
                    // with list [100, 200, 200] and value 200 the position is 2.
                    viewModelValue.exposureIndexList.indexOfLast{ it == value }
                }
                ExposureCategory.ISO_AUTO_CONTROL.ordinal -> {
                    when (viewModelValue.isoAutoControl) {
                        CameraIsoAutoControl.OFF -> IsoAutoControlDetail.OFF.ordinal
                        CameraIsoAutoControl.ON -> IsoAutoControlDetail.ON.ordinal
                        else -> -1
                    }
                }
                ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal -> exposureBiasIndex()
                ExposureCategory.EXPOSURE_METERING_MODE.ordinal -> {
                    meteringModeIndex(viewModelValue.exposureMeteringMode)
                }
                ExposureCategory.STILL_CAPTURE_MODE.ordinal -> stillCaptureModeIndex()
                ExposureCategory.SILENT_MODE.ordinal -> {
                    when (viewModelValue.silentMode) {
                        CameraSilentMode.OFF -> SilentModeDetail.OFF.ordinal
                        CameraSilentMode.ON -> SilentModeDetail.ON.ordinal
                        else -> -1
                    }
                }
                ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal -> {
                    preReleaseBurstIndex(viewModelValue.preCapturePreReleaseBurst)
                }
                ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal -> {
                    postReleaseBurstIndex(viewModelValue.preCapturePostReleaseBurst)
                }
                else -> -1
            }
            // getDetailValueText returns null only for the enum-backed categories when the
            // position is out of range, and that shows as "null...".
            val detailText = getDetailValueText(category.ordinal, detailIndex)?:"null..."
            var item = category.ordinal to Triple(requireActivity().getString(category.categoryName),
                detailIndex to detailText,
                isCategoryEnabled(category.ordinal))
            // The category ordinal is the map key, which is also what updateCategoryItem uses when
            // it replaces a row.
            categoryItems[item.first] = item.second
        }
        // The whole map is handed over and fully redrawn; there are no per-row change
        // notifications.
        adapter?.apply {
            entity = categoryItems
            notifyDataSetChanged()
        }
        // Each observer is tied to viewLifecycleOwner, so it is dropped when this view is
        // destroyed. The integers passed are all different, one per LiveData, and do not follow
        // the category order. Because LiveData delivers its current value when the owner starts,
        // rows may be rebuilt right after this first fill.
        viewModelValue.programModeLiveData.observe(viewLifecycleOwner, ExposureObserver(this,0))
        viewModelValue.shutterSpeedLiveData.observe(viewLifecycleOwner, ExposureObserver(this,3))
        viewModelValue.fNumberLiveData.observe(viewLifecycleOwner, ExposureObserver(this,4))
        viewModelValue.exposureIndexLiveData.observe(viewLifecycleOwner, ExposureObserver(this,5))
        viewModelValue.isoAutoControlLiveData.observe(viewLifecycleOwner, ExposureObserver(this,6))
        viewModelValue.exposureBiasCompensationLiveData.observe(viewLifecycleOwner, ExposureObserver(this,7))
        viewModelValue.exposureMeteringModeLiveData.observe(viewLifecycleOwner, ExposureObserver(this,8))
        viewModelValue.stillCaptureModeLiveData.observe(viewLifecycleOwner, ExposureObserver(this,9))
        viewModelValue.stillCaptureModeQuickLiveData.observe(viewLifecycleOwner, ExposureObserver(this,10))
        viewModelValue.silentModeLiveData.observe(viewLifecycleOwner, ExposureObserver(this,11))
        viewModelValue.preCapturePreReleaseBurstLiveData.observe(viewLifecycleOwner, ExposureObserver(this,1))
        viewModelValue.preCapturePostReleaseBurstLiveData.observe(viewLifecycleOwner, ExposureObserver(this,2))

        return root
    }
    // The last matching position wins
    private fun exposureBiasIndex(): Int {
        // Unlike fNumberIndex and shutterSpeedIndex, there is no empty-list case here, so an empty
        // list gives -1 rather than UNSET_INDEX.
        val value = viewModelValue.exposureBiasCompensation
        var resultIndex = -1
        viewModelValue.exposureBiasCompensationList.forEachIndexed { index, i ->
            if (i == value) {
                resultIndex = index
            }
        }
        return resultIndex
    }
    /**
     * Returns the last position whose raw value equals fNumber exactly, or -1 if none does. The
     * raw value is hundredths, as getDetailValueText shows when it divides by 100.
     */
    private fun fNumberIndex(): Int {
        val value = viewModelValue.fNumber
        val list = viewModelValue.fNumberList
        val fNumberCount = list.size
        if (fNumberCount < 1) {
            return UNSET_INDEX
        }
        var resultIndex = -1
        for (i in viewModelValue.fNumberList.indices) {
            val shutterSpeed = viewModelValue.fNumberList[i]
            if (shutterSpeed == value) {
                resultIndex = i
            }
        }
        return resultIndex
    }
    /**
     * A shutter speed matches only when the numerator and the denominator are each equal. So 1/250
     * matches 1/250 but not 2/500, even though the fractions are equal. An empty list returns
     * UNSET_INDEX.
     */
    private fun shutterSpeedIndex(): Int {
        val value = viewModelValue.shutterSpeed
        val list = viewModelValue.shutterSpeedList
        if (list.isEmpty()) {
            return UNSET_INDEX
        }
        var resultIndex = -1
        list.forEachIndexed { index, shutterSpeed ->
            if (shutterSpeed.numerator == value.numerator && shutterSpeed.denominator == value.denominator) {
                resultIndex = index
            }
        }
        return resultIndex
    }

    /**
     * The useStillCaptureModeQuick flag picks which property to read, and both map into
     * StillCaptureModeDetail, so the result is always a position in one list. The returns inside
     * the branches leave the function directly. The non-quick branch only knows the three basic
     * modes, so the capture-rate variants give -1 there.
     */
    private fun stillCaptureModeIndex(): Int {
        if (viewModelValue.useStillCaptureModeQuick) {
            return when(viewModelValue.stillCaptureModeQuick) {
                CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING-> {
                    return StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal
                }
                CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING -> {
                    return StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal
                }
                CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING -> {
                    return StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal
                }
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15 -> {
                    return StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C15.ordinal
                }
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30 -> {
                    return StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C30.ordinal
                }
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60 -> {
                    return StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C60.ordinal
                }
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120 -> {
                    return StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C120.ordinal
                }
                else->-1
            }

        } else {
            return when(viewModelValue.stillCaptureMode) {
                CameraStillCaptureMode.SINGLE_FRAME_SHOOTING-> {
                    return StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal
                }
                CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING -> {
                    return StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal
                }
                CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING -> {
                    return StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal
                }
                else->-1
            }
        }
    }

    /**
     * Only three rows can be disabled. Shutter speed and f-number are disabled when their option
     * lists are empty, and metering mode is disabled while AE lock is ON. The other listed
     * categories are always enabled, and an unknown index is disabled.
     */
    private fun isCategoryEnabled(categoryIndex: Int): Boolean {
        return when {
            categoryIndex == ExposureCategory.PROGRAM_MODE.ordinal -> true
            categoryIndex == ExposureCategory.SHUTTER_SPEED.ordinal ->
                viewModelValue.shutterSpeedList.isNotEmpty()
            categoryIndex == ExposureCategory.F_NUMBER.ordinal -> viewModelValue.fNumberList.isNotEmpty()
            categoryIndex == ExposureCategory.EXPOSURE_INDEX_EX.ordinal -> true
            categoryIndex == ExposureCategory.ISO_AUTO_CONTROL.ordinal -> true
            categoryIndex == ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal -> true
            categoryIndex == ExposureCategory.EXPOSURE_METERING_MODE.ordinal ->
                viewModelValue.aeLockStatus != CameraAeLockStatus.ON
            categoryIndex == ExposureCategory.STILL_CAPTURE_MODE.ordinal -> true
            categoryIndex == ExposureCategory.SILENT_MODE.ordinal -> true
            categoryIndex == ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal -> true
            categoryIndex == ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal -> true
            else -> false
        }
    }

    /**
     * For program mode, ISO auto, metering, silent and the burst settings, the text comes from
     * detailIndex. Shutter speed, f-number, exposure index, bias and still capture read the view
     * model's current values directly and ignore detailIndex.
     */
    private fun getDetailValueText(categoryIndex: Int, detailIndex: Int): String? {
        return when (categoryIndex) {
            ExposureCategory.PROGRAM_MODE.ordinal -> {
                ProgramModeDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            ExposureCategory.SHUTTER_SPEED.ordinal -> {
                val shutterSpeedDetail =  viewModelValue.shutterSpeed
                // Bulb and time exposures have no fraction to show, so their row text is empty.
                if (shutterSpeedDetail.isBulb() || shutterSpeedDetail.isTime()) {
                    ""
                } else {
                    CameraExposureViewModel.formatShutterSpeed(shutterSpeedDetail)
                }
            }
            // The raw value is hundredths; for example 560 gives "F5.6" and 1100 gives "F11.0",
            // because a Double always prints at least one decimal.
            ExposureCategory.F_NUMBER.ordinal -> {
                "F" + viewModelValue.fNumber / 100.0
            }
            ExposureCategory.EXPOSURE_INDEX_EX.ordinal -> {
                // Seven specific values get fixed Lo/Hi labels; any other value is printed as its
                // plain number, for example 400 gives "400".
                when (viewModelValue.exposureIndex) {
                    32 -> "Lo 1.0"
                    40 -> "Lo 0.7"
                    50 -> "Lo 0.3"
                    32000 -> "Hi 0.3"
                    40000 -> "Hi 0.7"
                    51200 -> "Hi 1.0"
                    102400 -> "Hi 2.0"
                    else -> viewModelValue.exposureIndex.toString()
                }
            }
            ExposureCategory.ISO_AUTO_CONTROL.ordinal -> {
                IsoAutoControlDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal -> {
                // The value is divided by 100, rounded by NumberUtils.round, then divided by 10.
                // Only values above zero get a "+" added; negatives carry their own minus sign,
                // and zero gets no sign.
                if (viewModelValue.exposureBiasCompensation > 0) {
                    "+" + NumberUtils.round(viewModelValue.exposureBiasCompensation / 100.0) / 10.0 + "EV"
                } else {
                    "" + NumberUtils.round(viewModelValue.exposureBiasCompensation / 100.0) / 10.0 + "EV"
                }
            }
            ExposureCategory.EXPOSURE_METERING_MODE.ordinal -> {
                ExposureMeteringModeDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            // The mode is chosen by the same flag as in stillCaptureModeIndex, so position and
            // text stay consistent. An unmatched mode gives an empty string rather than null, so
            // this row never shows "null...".
            ExposureCategory.STILL_CAPTURE_MODE.ordinal -> {
                if(viewModelValue.useStillCaptureModeQuick){
                    when (viewModelValue.stillCaptureModeQuick){
                        CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING -> {
                            getString(StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.detailName)
                        }
                        CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.detailName)
                        }
                        CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING -> {
                            getString(StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.detailName)
                        }
                        CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15 -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C15.detailName)
                        }
                        CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30 -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C30.detailName)
                        }
                        CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60 -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C60.detailName)
                        }
                        CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120 -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C120.detailName)
                        }
                        else ->""
                    }
                } else {
                    when (viewModelValue.stillCaptureMode){
                        CameraStillCaptureMode.SINGLE_FRAME_SHOOTING -> {
                            getString(StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.detailName)

                        }
                        CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING -> {
                            getString(StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.detailName)

                        }
                        CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING -> {
                            getString(StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.detailName)
                        }
                        else ->""
                    }
                }
             }
            // ISO auto, silent mode and the two burst settings all use the same lookup: getOrNull
            // gives null for -1 or any position past the end of the detail enum.
            ExposureCategory.SILENT_MODE.ordinal -> {
                SilentModeDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal -> {
                PreCapturePreReleaseBurstDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal -> {
                PreCapturePostReleaseBurstDetail.values().getOrNull(detailIndex)?.let { getString(it.detailName) }
            }
            else -> ""
        }
    }

    /**
     * Does nothing when either index is -1. categoryIndex is used to index
     * ExposureCategory.values(), so it must be a valid ordinal or the call throws. requireActivity
     * also throws if the fragment is detached.
     */
    fun updateCategoryItem(categoryIndex: Int, detailIndex: Int) {
        if (categoryIndex == -1 || detailIndex == -1) {
            return
        }
        val categoryTitle = requireActivity().getString(ExposureCategory.values()[categoryIndex].categoryName)

        // If no text can be made, the existing row is left unchanged instead of showing "null...".
        val detailValue = getDetailValueText(categoryIndex, detailIndex) ?: return

        // replace only changes a key that is already present, so nothing is added before
        // onCreateView has filled the map. The row keeps its place in the linked order.
        categoryItems.replace(categoryIndex,
            Triple(categoryTitle, detailIndex to detailValue,
                isCategoryEnabled(categoryIndex)))

        // The whole list is redrawn for any single-row change, and the step is skipped while
        // adapter is null.
        adapter?.apply {
            entity = categoryItems
            notifyDataSetChanged()
        }
    }
}
