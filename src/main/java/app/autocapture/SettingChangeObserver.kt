/*
 * Maps a change in one observed camera setting onto a refresh of the matching category row in the
 * exposure settings screen. Each instance is bound to one setting by an integer kind, and
 * onChanged switches on that kind to pick the category ordinal. The detail index comes either from
 * the new value itself or from the screen's own index lookup. Some kinds also dispatch
 * CameraSettings requests for shutter speed and F number, so one change can set off further
 * fetches through the shared view model.
 */
package app.autocapture

import androidx.lifecycle.Observer
import app.device2.CameraSettings
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.IsoAutoControlDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.SilentModeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick

/** Observes one camera setting, selected by [changeKind], and refreshes its category item. */
class SettingChangeObserver(
    val viewModel: ExposureSettingFragment,
    val changeKind: Int
) : Observer<Any?> {
    /**
     * Each kind casts the incoming value to its own type. Casts to a non-null type throw if the
     * value is null or of another type. Nullable casts only check the type, and the row index then
     * comes from the screen's state rather than from the value.
     */
    override fun onChanged(value: Any?) {
        when (changeKind) {
            0 -> {
                // Kinds 0 and 1 update the same row and send the same request. Kind 0 acts only
                // when autoFocusEnabled is false and kind 1 only when it is true, so only one of
                // them acts in a given state.
                val mode = value as CameraStillCaptureMode?
                if (!viewModel.getViewModel().autoFocusEnabled) {
                    viewModel.updateCategoryItem(ExposureCategory.STILL_CAPTURE_MODE.ordinal, viewModel.getStillCaptureModeIndex())
                    viewModel.getViewModel().dispatchRequest(CameraSettings(CameraSettingItemType.SHUTTER_SPEED))
                }
            }
            1 -> {
                val mode = value as CameraStillCaptureModeQuick?
                if (viewModel.getViewModel().autoFocusEnabled) {
                    viewModel.updateCategoryItem(ExposureCategory.STILL_CAPTURE_MODE.ordinal, viewModel.getStillCaptureModeIndex())
                    viewModel.getViewModel().dispatchRequest(CameraSettings(CameraSettingItemType.SHUTTER_SPEED))
                }
            }
            2 -> {
                val mode = value as CameraSilentMode
                // Any silent mode other than OFF or ON gives -1 as the detail index.
                viewModel.updateCategoryItem(ExposureCategory.SILENT_MODE.ordinal, when(mode) {
                    CameraSilentMode.OFF -> SilentModeDetail.OFF.ordinal
                    CameraSilentMode.ON -> SilentModeDetail.ON.ordinal
                    else -> -1
                })
            }
            3 -> {
                val mode = value as CameraExposureProgramMode
                // Refreshes the program mode row first, then requests fresh shutter speed and F
                // number values from the view model in that order.
                viewModel.updateCategoryItem(ExposureCategory.PROGRAM_MODE.ordinal, ExposureSettingFragment.getProgramModeIndex(mode))
                viewModel.getViewModel().dispatchRequest(CameraSettings(CameraSettingItemType.SHUTTER_SPEED))
                viewModel.getViewModel().dispatchRequest(CameraSettings(CameraSettingItemType.F_NUMBER))
            }
            4 -> {
                val mode = value as CameraPreCapturePreReleaseBurst
                viewModel.updateCategoryItem(ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal, ExposureSettingFragment.getPreReleaseBurstIndex(mode))
            }
            5 -> {
                val mode = value as CameraPreCapturePostReleaseBurst
                viewModel.updateCategoryItem(ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal, ExposureSettingFragment.getPostReleaseBurstIndex(mode))
            }
            6 -> {
                val x = value as CameraShutterSpeed?
                viewModel.updateCategoryItem(ExposureCategory.SHUTTER_SPEED.ordinal, viewModel.getShutterSpeedIndex())
            }
            7 -> {
                val x = value as Int?
                viewModel.updateCategoryItem(ExposureCategory.F_NUMBER.ordinal, viewModel.getFNumberIndex())
            }
            8 -> {
                val x = value as Int?
                val current = viewModel.getViewModel().shutterCount
                val values = viewModel.getViewModel().apertureValues
                // Last position in the list holding the current value, or -1
                var index = -1
                // Scans the whole list without stopping, so with duplicates the later match wins.
                // For example, values [100, 200, 200] with current 200 give index 2. An empty list
                // or no match leaves -1.
                for (i in values.indices) {
                    if (values[i] == current) {
                        index = i
                    }
                }
                viewModel.updateCategoryItem(ExposureCategory.EXPOSURE_INDEX_EX.ordinal, index)
            }
            9 -> {
                val control = value as CameraIsoAutoControl
                // As in the silent mode case, any control other than OFF or ON gives -1.
                viewModel.updateCategoryItem(ExposureCategory.ISO_AUTO_CONTROL.ordinal, when(control) {
                    CameraIsoAutoControl.OFF -> IsoAutoControlDetail.OFF.ordinal
                    CameraIsoAutoControl.ON -> IsoAutoControlDetail.ON.ordinal
                    else -> -1
                })
            }
            10 -> {
                val x = value as Short?
                viewModel.updateCategoryItem(ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal, viewModel.getExposureBiasIndex())
            }
            else -> {
                // Every kind outside 0 to 10 lands here, so an unrecognised kind throws unless the
                // value is a CameraExposureMeteringMode.
                val mode = value as CameraExposureMeteringMode
                viewModel.updateCategoryItem(ExposureCategory.EXPOSURE_METERING_MODE.ordinal, ExposureSettingFragment.getMeteringModeIndex(mode))
            }
        }
    }
}
