/*
 * Maps a LiveData value onto the AF/WB fragment, and field picks which setting the value belongs
 * to. Most cases cast the value to one enum and write the matching detail ordinal through
 * applyCategoryValue. A value of another type makes the cast throw. Cases 3 and 7 share the
 * fragment flags isAutoUpdating and isCapturing. For example, if a PRESET_MANUAL white balance
 * arrives before case 7 has fired, the WB type refresh is skipped. Once case 7 fires, it sets
 * isCapturing, sees isAutoUpdating and performs the refresh.
 */
package app.autocapture

import androidx.lifecycle.Observer
import app.device2.CameraSettings
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FluorescentTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FocusModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbAutoTypeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2

class CameraSettingObserver(val activity: AfWbSettingFragment, val field: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (field) {
            // A null value makes this non-null cast throw.
            0 -> activity.applyCategoryValue(AfWbCategory.AF_AREA_MODEM.ordinal, activity.toAfAreaModeDetail(value as CameraStillFocusMeteringMode).ordinal)
            // Cases 1 and 2 both write the WIDE_AREA_AF slot from two different source types, so
            // whichever fires last sets what is shown.
            1 -> activity.applyCategoryValue(AfWbCategory.WIDE_AREA_AF.ordinal, activity.toWideAreaDetailC1(value as CameraWideAreaAFC1).ordinal)
            2 -> activity.applyCategoryValue(AfWbCategory.WIDE_AREA_AF.ordinal, activity.toWideAreaDetailC2(value as CameraWideAreaAFC2).ordinal)

            3 -> {
                activity.isAutoUpdating = true
                // Every white balance other than PRESET_MANUAL refreshes right away. PRESET_MANUAL
                // refreshes only once isCapturing is true.
                if (activity.isCapturing || value != CameraWhiteBalance.PRESET_MANUAL) {
                    activity.applyCategoryValue(AfWbCategory.WB_TYPE.ordinal, activity.resolveWbTypeDetail().ordinal)
                }
            }

            // Any auto type not listed falls back to ATMOSPHERE.
            4 -> activity.applyCategoryValue(AfWbCategory.WB_AUTO_TYPE.ordinal, when (value as CameraWbAutoType) {
                CameraWbAutoType.ATMOSPHERE -> WbAutoTypeDetail.ATMOSPHERE
                CameraWbAutoType.LIGHT_BULB -> WbAutoTypeDetail.LIGHT_BULB
                CameraWbAutoType.WHITE -> WbAutoTypeDetail.WHITE
                else -> WbAutoTypeDetail.ATMOSPHERE
            }.ordinal)

            // Any fluorescent type not listed falls back to WHITE.
            5 -> activity.applyCategoryValue(AfWbCategory.WB_FLUORESCENT_TYPE.ordinal, when (value as CameraWbFluorescentType) {
                CameraWbFluorescentType.WHITE -> FluorescentTypeDetail.WHITE
                CameraWbFluorescentType.NEUTRAL_WHITE -> FluorescentTypeDetail.NEUTRAL_WHITE
                CameraWbFluorescentType.DAYLIGHT -> FluorescentTypeDetail.DAYLIGHT
                else -> FluorescentTypeDetail.WHITE
            }.ordinal)

            // The cast allows null, so 5500 shows as "5500K" and null shows as "nullK".
            6 -> activity.colorSettingValueView.setText((value as Int?).toString() + "K")
            7 -> {
                activity.isCapturing = true
                if (activity.isAutoUpdating) {
                    activity.applyCategoryValue(AfWbCategory.WB_TYPE.ordinal, activity.resolveWbTypeDetail().ordinal)
                }
            }

            else -> {
                // Any focus mode not listed is shown as MF.
                activity.applyCategoryValue(AfWbCategory.FOCUS_MODE.ordinal, when (value as CameraStillFocusMode) {
                    CameraStillFocusMode.MF -> FocusModeDetail.MF
                    CameraStillFocusMode.AF_S -> FocusModeDetail.AF_S
                    CameraStillFocusMode.AF_C -> FocusModeDetail.AF_C
                    else -> FocusModeDetail.MF
                }.ordinal)
                // Every focus-mode update is followed by a CameraSettings request for the
                // AF_AREA_MODEM item, which case 0 later maps onto the AF area row.
                activity.viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.AF_AREA_MODEM))
            }
        }
    }
}
