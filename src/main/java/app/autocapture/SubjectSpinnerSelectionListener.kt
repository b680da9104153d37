package app.autocapture

import android.view.View
import android.widget.AdapterView
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.SubjectSizeDetail
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType

/**
 * Handles selections on one of the two subject spinners of AutoCaptureSettingFragment2: type 0 the
 * subject size, any other value the subject type. Rows map to values by the ordinals of
 * SubjectSizeDetail and SubjectDetail, the order the spinners list them in.
 */
class SubjectSpinnerSelectionListener(
    private val fragment: AutoCaptureSettingFragment2,
    private val type: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val stored = fragment.viewModel.captureAreaInfo
        if (type == 0) {
            // A selection made from code (setSelection of the stored value) sends nothing.
            if (AutoCaptureSettingFragment2.getSubjectSizeIndex(fragment.subjectSizeSpinner, stored.subjectDetectionSize) != position) {
                val setting = CaptureSettings()
                setting.subjectDetectionSize = when (position) {
                    SubjectSizeDetail.SUBJECT_SIZE_2.ordinal -> SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2
                    SubjectSizeDetail.SUBJECT_SIZE_3.ordinal -> SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3
                    SubjectSizeDetail.SUBJECT_SIZE_4.ordinal -> SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4
                    SubjectSizeDetail.SUBJECT_SIZE_5.ordinal -> SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5
                    else -> SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1
                }
                fragment.viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.SUBJECT_DETECTION_SIZE, setting)
            }
        } else if (AutoCaptureSettingFragment2.getSubjectTypeIndex(fragment.subjectTypeSpinner, stored.subjectDetectionType) != position) {
            val setting = CaptureSettings()
            setting.subjectDetectionType = when (position) {
                SubjectDetail.SUBJECT_PERSON.ordinal -> SubjectDetectionType.PERSON
                SubjectDetail.SUBJECT_ANIMAL.ordinal -> SubjectDetectionType.ANIMAL
                SubjectDetail.SUBJECT_VEHICLE.ordinal -> SubjectDetectionType.VEHICLE
                SubjectDetail.SUBJECT_PLANE.ordinal -> SubjectDetectionType.PLANE
                else -> SubjectDetectionType.AUTO
            }
            fragment.viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.SUBJECT_DETECTION_TYPE, setting)
        }
    }

    /**
     * Losing the selection leaves the stored subject settings as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
