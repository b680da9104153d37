/*
 * Handles spinner selections for two auto capture screens, and mode decides how obj is cast. Mode
 * 0 turns a preset spinner position into a SELECT_USER_PRESET request to AutoCaptureFragment's
 * camera view model. Mode 1 stores the position as AutoCaptureFragment3's activeCount. Any other
 * mode throws UnsupportedOperationException on the first selection.
 */
package app.autocapture

import android.view.View
import android.widget.AdapterView
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PresetDetail
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset

class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
    val mode: Int
    val obj: Any
    constructor(i:Int, o: Any){
        mode = i
        obj = o
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val af = obj as AutoCaptureFragment
                // onItemSelected also fires for selections set from code. Comparing with the index
                // of the camera's current preset means nothing is sent when the spinner already
                // shows that preset.
                val outer = AutoCaptureFragment.presetToSpinnerIndex(
                    af.selectPresetSpinner,
                    af.cameraViewModel.captureAreaInfo.userPreset
                ) != position
                if (outer) {
                    // Positions map by PresetDetail ordinal, so the position equal to
                    // PRESET_3.ordinal selects USER_PRESET_3. A position matching none of them
                    // falls back to USER_PRESET_1.
                    val target = when (position) {
                        PresetDetail.PRESET_1.ordinal -> SelectUserPreset.USER_PRESET_1
                        PresetDetail.PRESET_2.ordinal -> SelectUserPreset.USER_PRESET_2
                        PresetDetail.PRESET_3.ordinal -> SelectUserPreset.USER_PRESET_3
                        PresetDetail.PRESET_4.ordinal -> SelectUserPreset.USER_PRESET_4
                        PresetDetail.PRESET_5.ordinal -> SelectUserPreset.USER_PRESET_5
                        else -> {
                            SelectUserPreset.USER_PRESET_1
                        }
                    }

                    val captureSetting = CaptureSettings().apply {
                        this.userPreset = target
                    }
                    // The view model's release call comes first, ahead of setting the latch and
                    // sending the request.
                    af.cameraViewModel.release()
                    // The latch is set before sendAutoCaptureSetting, so it is already in place
                    // when the request goes out.
                    af.cameraViewModel.responseWaitLatch = 1

                    af.cameraViewModel.sendAutoCaptureSetting(AutoCaptureSettingType.SELECT_USER_PRESET, captureSetting)
                }
            }
            1 -> {
                val af = obj as AutoCaptureFragment3
                af.viewModel.activeCount = position
            }
            // Kinds 2 and 3 are AppCompat's own drop-down and search suggestion listeners, kept in
            // LibrarySpinnerSelectionListener; the app creates only 0 and 1.
            else -> throw UnsupportedOperationException("library kind $mode")
        }
    }

    /**
     * Clearing the selection changes nothing in either mode.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
    }
}
