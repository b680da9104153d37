/*
 * Shows a portrait-locked list of exposure-related camera settings, one row per ExposureCategory,
 * each row holding a label, the current value's detail index and text, and whether the row is
 * enabled. onCreate prepares the view model factory and a fragment-result listener. onCreateView
 * then builds categoryItems from the activity-scoped CameraViewModel, hands the map to the adapter
 * and registers observers on twelve LiveData streams. updateCategoryItem rewrites a single row in
 * place and refreshes the adapter. getDetailItemIndex and getDetailText turn view model state into
 * detail ordinals and display strings, with -1 marking a camera value that has no matching entry.
 */
package app.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.DialogResultHandler
import app.binding2.CameraSettingExposureBinding
import app.callback.MultiTypeAdapter
import app.camera.CameraViewModel
import app.component.TaggedDelegate
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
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
import kotlin.math.roundToInt

class ExposureSettingFragment : CropFragment() {

    /**
     * Assigned in onCreate. It must be set before cameraViewModel is first read, or the lateinit
     * access throws.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Null until onCreateView runs. The same instance is attached to the RecyclerView, so
     * updateCategoryItem can refresh the visible list through it.
     */
    var adapter: MultiTypeAdapter? = null
    /**
     * Keyed by ExposureCategory ordinal, and each value is (label, (detail index, detail text),
     * enabled). Insertion order follows ExposureCategory.values(), and replace keeps an existing
     * key's position, so rows stay in category order after updates.
     */
    var categoryItems = linkedMapOf<Int, Triple<String, Pair<Int, String>, Boolean>>()

    /**
     * Scoped to the activity, so every fragment of that activity that asks this provider for
     * CameraViewModel gets the same instance. The instance is created on first access.
     */
    val cameraViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[CameraViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsStore = componentHolder.component
        viewModelFactory = settingsStore.createViewModelFactory()
        settingsStore.createRouter()
        // Locks the hosting activity to portrait when this fragment is created. If the fragment is
        // not attached, activity is null and nothing changes.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Results posted under the key exposure_setting are passed to DialogResultHandler's
        // invoke, with this fragment as its target.
        setFragmentResultListener(
            "exposure_setting",
            DialogResultHandler(6, this)::invoke
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting lifecycleOwner lets LiveData expressions in the layout's bindings update while
        // the fragment is active. Only the root view is kept, under the name binding.
        val binding = CameraSettingExposureBinding.inflate(inflater, container, false).apply {
            getViewModel()
            lifecycleOwner = this@ExposureSettingFragment
        }.root
        // The !! throws if the inflated layout has no view with the id recycler_view.
        binding.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            // The adapter is stored both on the RecyclerView and in the fragment's field, so later
            // refreshes reach the list that is shown.
            adapter = MultiTypeAdapter(
                TaggedDelegate(17, this@ExposureSettingFragment), 0.toByte()
            ).also { this@ExposureSettingFragment.adapter = it }
        }
        // For each category, the detail index is computed first and passed to getDetailText as
        // item. A null text, for example index -1 on an enum-backed row, is shown as null..., so
        // every category gets a row even when the camera value is unmatched.
        categoryItems = ExposureCategory.values()
            .fold(linkedMapOf()) { acc, category ->
                acc[category.ordinal] = category.ordinal.run {
                    Triple(
                        requireContext().getString(category.categoryName),
                        getDetailItemIndex(this).let {
                            Pair(
                                it,
                                getDetailText(this, it) ?: "null..."
                            )
                        },
                        isCategoryEnabled(this)
                    )
                }
                return@fold acc
            }
        // Assigns the whole map and redraws every row, not just the ones that changed.
        adapter?.run {
            items = categoryItems
            notifyDataSetChanged()
        }
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onCreateView. The second argument is a distinct code from 0
        // to 11 for each of the twelve streams.
        getViewModel().ftpLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 3))
        getViewModel().albumLiveData3.observe(viewLifecycleOwner, SettingChangeObserver(this, 6))
        getViewModel().importLiveData2.observe(viewLifecycleOwner, SettingChangeObserver(this, 7))
        getViewModel().captureLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 8))
        getViewModel().downloadLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 9))
        getViewModel().errorLiveData2.observe(viewLifecycleOwner, SettingChangeObserver(this, 10))
        getViewModel().batteryLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 11))
        getViewModel().dialogLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 0))
        getViewModel().filterLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 1))
        getViewModel().exposureLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 2))
        getViewModel().focusLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 4))
        getViewModel().smartDeviceLiveData.observe(viewLifecycleOwner, SettingChangeObserver(this, 5))
        return binding
    }

    /**
     * Needs categoryItems filled by onCreateView first, because replace does nothing on a missing
     * key. index is a category ordinal and to is a detail index. Either being -1 leaves the row
     * untouched, and any other out-of-range index throws from values()[index].
     */
    fun updateCategoryItem(index: Int, to: Int) {
        if(index == -1 || to == -1) return
        val category = ExposureCategory.values()[index].let {
            requireContext().getString(it.categoryName)
        }
        // A null detail text also leaves the row as it was, whereas onCreateView shows null... in
        // that case.
        val detail = getDetailText(index, to) ?: return
        // The enabled flag is recomputed from the current view model, so a row can switch between
        // enabled and disabled on any update.
        categoryItems.replace(
            index,
            Triple(
                category,
                Pair(
                    to,
                    detail
                ),
                isCategoryEnabled(index)
            )
        )
        // Full refresh of the adapter, as in onCreateView.
        adapter?.run {
            items = categoryItems
            notifyDataSetChanged()
        }
    }

    /**
     * value is a category ordinal. The shutter speed and f-number rows are enabled only when their
     * selectable lists are non-empty, and metering mode is disabled while AE lock is ON. Ordinals
     * outside ExposureCategory give false.
     */
    fun isCategoryEnabled(value: Int): Boolean {
        return when (value) {
            ExposureCategory.PROGRAM_MODE.ordinal -> true
            ExposureCategory.SHUTTER_SPEED.ordinal -> getViewModel().cameraSettingsList.isNotEmpty()
            ExposureCategory.F_NUMBER.ordinal -> getViewModel().fNumbers.isNotEmpty()
            ExposureCategory.EXPOSURE_INDEX_EX.ordinal -> true
            ExposureCategory.ISO_AUTO_CONTROL.ordinal -> true
            ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal -> true
            ExposureCategory.EXPOSURE_METERING_MODE.ordinal -> getViewModel().aeLockStatus != CameraAeLockStatus.ON
            ExposureCategory.STILL_CAPTURE_MODE.ordinal -> true
            ExposureCategory.SILENT_MODE.ordinal -> true
            ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal -> true
            ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal -> true
            else -> false
        }
    }

    /**
     * Returns the position of the camera's current value in the given category's detail list. It
     * gives -1 when the value is unmatched or the ordinal is unknown, which getDetailText turns
     * into null for enum-backed rows.
     */
    fun getDetailItemIndex(value: Int): Int {
        return when (value) {
            ExposureCategory.PROGRAM_MODE.ordinal -> getProgramModeIndex(getViewModel().exposureProgramMode)

            ExposureCategory.SHUTTER_SPEED.ordinal -> getShutterSpeedIndex()

            ExposureCategory.F_NUMBER.ordinal -> getFNumberIndex()

            // Takes the last position in apertureValues equal to shutterCount. For example,
            // shutterCount 200 in [100, 200, 400] gives 1, and an absent value gives -1.
            ExposureCategory.EXPOSURE_INDEX_EX.ordinal -> getViewModel().shutterCount.let { s ->
                getViewModel().apertureValues.indexOfLast { it == s }
            }

            ExposureCategory.ISO_AUTO_CONTROL.ordinal -> getViewModel().isoAutoControl.let { i ->
                when (i) {
                    CameraIsoAutoControl.ON -> IsoAutoControlDetail.ON.ordinal
                    CameraIsoAutoControl.OFF -> IsoAutoControlDetail.OFF.ordinal
                    else -> {
                        -1
                    }
                }
            }

            ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal -> getExposureBiasIndex()

            ExposureCategory.EXPOSURE_METERING_MODE.ordinal -> getViewModel().exposureMeteringMode.let { i ->
                when (i) {
                    CameraExposureMeteringMode.MULTI -> ExposureMeteringModeDetail.MULTI.ordinal
                    CameraExposureMeteringMode.CENTER -> ExposureMeteringModeDetail.CENTER.ordinal
                    CameraExposureMeteringMode.SPOT -> ExposureMeteringModeDetail.SPOT.ordinal
                    CameraExposureMeteringMode.HIGHLIGHT -> ExposureMeteringModeDetail.HIGHLIGHT.ordinal
                    else -> {
                        -1
                    }
                }
            }

            ExposureCategory.STILL_CAPTURE_MODE.ordinal -> getStillCaptureModeIndex()

            ExposureCategory.SILENT_MODE.ordinal -> getViewModel().silentMode.let { i ->
                when (i) {
                    CameraSilentMode.ON -> SilentModeDetail.ON.ordinal
                    CameraSilentMode.OFF -> SilentModeDetail.OFF.ordinal
                    else -> {
                        -1
                    }
                }
            }

            // The explicit return leaves the function with the same value that the when expression
            // would yield.
            ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal -> {
                return getPreReleaseBurstIndex(getViewModel().preReleaseBurst)
            }

            ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal -> {
                return getPostReleaseBurstIndex(getViewModel().postReleaseBurst)
            }

            else -> -1
        }
    }

    /**
     * Takes the last position in cameraFocusList whose Short conversion equals zoomPosition.
     * Unlike the f-number and shutter speed lookups, an empty list gives -1 here rather than 0.
     */
    fun getExposureBiasIndex(): Int {
        return getViewModel().run {
            cameraFocusList.indexOfLast {
                it.toShort() == zoomPosition
            }
        }
    }

    // An empty list of selectable values counts as index 0
    fun getFNumberIndex(): Int {
        // For a non-empty list, the last entry equal to batteryLevel as Int is chosen. No match
        // gives -1, which updateCategoryItem treats as nothing to update.
        return getViewModel().run {
            if (fNumbers.isEmpty()) 0
            else fNumbers.indexOfLast {
                it == batteryLevel.toInt()
            }
        }
    }

    // An empty list of selectable values counts as index 0
    fun getShutterSpeedIndex(): Int {
        // Entries match on numerator and denominator separately, so a stored 2/500 does not match
        // a current 1/250.
        val i = getViewModel().run {
            if (cameraSettingsList.isEmpty()) 0
            else cameraSettingsList.indexOfLast {
                it.numerator == shutterSpeed.numerator && it.denominator == shutterSpeed.denominator
            }
        }
        return i
    }

    /**
     * autoFocusEnabled selects which view model field is read. The quick mode maps seven values
     * and the other mode maps three. getDetailText branches on the same flag, so both functions
     * must change together.
     */
    fun getStillCaptureModeIndex(): Int {
        return if (getViewModel().autoFocusEnabled) {
            getViewModel().stillCaptureModeQuick.let {
                when (it) {
                    CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING -> StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal
                    CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING -> StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal
                    CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING -> StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal
                    CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15 -> StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C15.ordinal
                    CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30 -> StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C30.ordinal
                    CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60 -> StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C60.ordinal
                    CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120 -> StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C120.ordinal
                    else -> -1
                }
            }
        }
        else {
            getViewModel().stillCaptureMode.let {
                when (it) {
                    CameraStillCaptureMode.SINGLE_FRAME_SHOOTING -> StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal
                    CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING -> StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal
                    CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING -> StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal
                    else -> -1
                }
            }
        }
    }

    /**
     * For the enum-backed categories, item is an ordinal of that category's detail enum; -1 (a value
     * the camera has not reported) gives null, shown as "null...". The shutter speed, f-number, sensitivity, bias and
     * still capture branches ignore item and read the view model instead.
     */
    fun getDetailText(category: Int, item: Int): String? {
        // Branches are tested in order by ordinal equality. An unknown category gives an empty
        // string rather than null.
        return when {
            category == ExposureCategory.PROGRAM_MODE.ordinal ->
                ProgramModeDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            category == ExposureCategory.SHUTTER_SPEED.ordinal -> {
                getViewModel().shutterSpeed.let {
                    // Unknown or bulb speeds give an empty string, which the row shows as is
                    // rather than as null....
                    if (!it.isUnknown && !it.isBulb) getViewModel().formatShutterSpeed(it)
                    else ""
                }
            }

            // Divides batteryLevel by 100 and prints it as a Double. For example, 280 gives F2.8
            // and 400 gives F4.0.
            category == ExposureCategory.F_NUMBER.ordinal ->
                "F" + (getViewModel().batteryLevel.toDouble() / 100).toString()

            // Extended sensitivity values are labelled as Lo/Hi steps
            category == ExposureCategory.EXPOSURE_INDEX_EX.ordinal ->
                getViewModel().shutterCount.let {
                    // Any value not listed here, such as 800, prints as the plain number 800.
                    when (it) {
                        32 -> "Lo 1.0"
                        40 -> "Lo 0.7"
                        50 -> "Lo 0.3"
                        32000 -> "Hi 0.3"
                        40000 -> "Hi 0.7"
                        51200 -> "Hi 1.0"
                        102400 -> "Hi 2.0"
                        else -> "$it"
                    }
                }

            category == ExposureCategory.ISO_AUTO_CONTROL.ordinal ->
                IsoAutoControlDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            // Divides by 100, rounds to a whole number, then divides by 10. For example,
            // zoomPosition 1333 becomes 13.33, then 13, then 1.3, giving +1.3EV. A value of -700
            // gives -0.7EV, and 0 gives 0.0EV with no sign, since only positive values get the +
            // prefix.
            category == ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal ->
                if (getViewModel().zoomPosition > 0)
                    "+${(getViewModel().zoomPosition.toDouble() / 100).roundToInt().toDouble() / 10}EV"
                else "${(getViewModel().zoomPosition.toDouble() / 100).roundToInt().toDouble() / 10}EV"

            category == ExposureCategory.EXPOSURE_METERING_MODE.ordinal ->
                ExposureMeteringModeDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            // Reads the same field that getStillCaptureModeIndex chooses. A mode without a mapping
            // gives an empty string.
            category == ExposureCategory.STILL_CAPTURE_MODE.ordinal -> {
                if (getViewModel().autoFocusEnabled) {
                    getViewModel().stillCaptureModeQuick.let {
                        when (it) {
                            CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING -> getString(
                                StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.detailName
                            )

                            CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.detailName
                            )

                            CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING -> getString(
                                StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.detailName
                            )

                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15 -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C15.detailName
                            )

                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30 -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C30.detailName
                            )

                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60 -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C60.detailName
                            )

                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120 -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C120.detailName
                            )

                            else -> ""
                        }
                    }
                } else {
                    getViewModel().stillCaptureMode.let {
                        when (it) {
                            CameraStillCaptureMode.SINGLE_FRAME_SHOOTING -> getString(
                                StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.detailName
                            )

                            CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING -> getString(
                                StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.detailName
                            )

                            CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING -> getString(
                                StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.detailName
                            )

                            else -> ""
                        }
                    }
                }
            }

            category == ExposureCategory.SILENT_MODE.ordinal ->
                SilentModeDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            category == ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal ->
                PreCapturePreReleaseBurstDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            category == ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal ->
                PreCapturePostReleaseBurstDetail.values().getOrNull(item)?.detailName?.let { getString(it) }

            else -> ""
        }
    }

    /**
     * The first call triggers the lazy creation of cameraViewModel, so it must not happen before
     * onCreate sets viewModelFactory.
     */
    fun getViewModel() = cameraViewModel

    /**
     * Enum-to-ordinal mappings that need no fragment state. Each returns -1 for a camera value
     * that has no detail entry.
     */
    companion object {

        /**
         * Maps the four exposure programs onto ProgramModeDetail ordinals, which getDetailText
         * then uses to look up the label.
         */
        fun getProgramModeIndex(program: CameraExposureProgramMode): Int {
            return when (program) {
                CameraExposureProgramMode.PROGRAMMED_AUTO -> ProgramModeDetail.P.ordinal
                CameraExposureProgramMode.APERTURE_PRIORITY_AUTO -> ProgramModeDetail.A.ordinal
                CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO -> ProgramModeDetail.S.ordinal
                CameraExposureProgramMode.MANUAL -> ProgramModeDetail.M.ordinal
                else -> {
                    -1
                }
            }
        }

        /**
         * The returned ordinal indexes PreCapturePreReleaseBurstDetail.values() in getDetailText,
         * so both enums must keep matching entries.
         */
        fun getPreReleaseBurstIndex(program: CameraPreCapturePreReleaseBurst): Int {
            return when (program) {
                CameraPreCapturePreReleaseBurst.TIME_NON -> PreCapturePreReleaseBurstDetail.TIME_NON.ordinal
                CameraPreCapturePreReleaseBurst.TIME_3 -> PreCapturePreReleaseBurstDetail.TIME_3.ordinal
                CameraPreCapturePreReleaseBurst.TIME_5 -> PreCapturePreReleaseBurstDetail.TIME_5.ordinal
                CameraPreCapturePreReleaseBurst.TIME_10 -> PreCapturePreReleaseBurstDetail.TIME_10.ordinal
                else -> -1
            }
        }

        /**
         * The returned ordinal indexes PreCapturePostReleaseBurstDetail.values() in getDetailText
         * in the same way.
         */
        fun getPostReleaseBurstIndex(program: CameraPreCapturePostReleaseBurst): Int {
            return when (program) {
                CameraPreCapturePostReleaseBurst.TIME_1 -> PreCapturePostReleaseBurstDetail.TIME_1.ordinal
                CameraPreCapturePostReleaseBurst.TIME_2 -> PreCapturePostReleaseBurstDetail.TIME_2.ordinal
                CameraPreCapturePostReleaseBurst.TIME_3 -> PreCapturePostReleaseBurstDetail.TIME_3.ordinal
                CameraPreCapturePostReleaseBurst.TIME_MAX -> PreCapturePostReleaseBurstDetail.TIME_MAX.ordinal
                else -> -1
            }
        }

        /**
         * Gives the same results as the metering branch of getDetailItemIndex, but as a standalone
         * function without fragment access.
         */
        fun getMeteringModeIndex(mode: CameraExposureMeteringMode): Int {
            return when (mode) {
                CameraExposureMeteringMode.CENTER -> ExposureMeteringModeDetail.CENTER.ordinal
                CameraExposureMeteringMode.MULTI -> ExposureMeteringModeDetail.MULTI.ordinal
                CameraExposureMeteringMode.SPOT -> ExposureMeteringModeDetail.SPOT.ordinal
                CameraExposureMeteringMode.HIGHLIGHT -> ExposureMeteringModeDetail.HIGHLIGHT.ordinal
                else -> -1
            }
        }
    }
}
