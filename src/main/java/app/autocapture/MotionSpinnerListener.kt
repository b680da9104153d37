/*
 * Turns a choice in one of two spinners into an auto-capture setting sent through the fragment's
 * view model. The type given at construction picks the spinner: 0 handles motion speed, and any
 * other value handles motion subject size. On each selection the listener finds the position that
 * matches the value already stored in captureAreaInfo. Only when the chosen position differs does
 * it build a fresh CaptureSettings with that one field set and send it with the matching setting
 * type.
 */
package app.autocapture

import android.view.View
import android.widget.AdapterView
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize

internal class MotionSpinnerListener(
  private val fragment: AutoCaptureSettingFragment,
  private val type: Int
  ) : AdapterView.OnItemSelectedListener {

  override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
    when (type) {
      // 0: motion speed spinner, otherwise: motion subject size spinner
      0 -> {
        val currentPosition =
          AutoCaptureSettingFragment.findMotionSpeedPosition(fragment.motionSpeedSpinner, fragment.getViewModel().captureAreaInfo.motionSpeed)

        // Equal positions mean the spinner already shows the stored value, so nothing is sent and
        // no redundant update reaches the view model.
        if (currentPosition != position) {
          var setting = CaptureSettings()
          // Position is matched against ordinals of the item enum, so the spinner entries must
          // follow that enum's order. A position equal to MOTION_SPEED_3's ordinal yields
          // MotionSpeed.MOTION_SPEED_3, and a position matching none of the five falls back to
          // MOTION_SPEED_1.
          setting.motionSpeed =
            if (position == AutoCaptureSettingItems.Companion.MotionSpeedDetail.MOTION_SPEED_1.ordinal) MotionSpeed.MOTION_SPEED_1
            else if (position == AutoCaptureSettingItems.Companion.MotionSpeedDetail.MOTION_SPEED_2.ordinal) MotionSpeed.MOTION_SPEED_2
            else if (position == AutoCaptureSettingItems.Companion.MotionSpeedDetail.MOTION_SPEED_3.ordinal) MotionSpeed.MOTION_SPEED_3
            else if (position == AutoCaptureSettingItems.Companion.MotionSpeedDetail.MOTION_SPEED_4.ordinal) MotionSpeed.MOTION_SPEED_4
            else if (position == AutoCaptureSettingItems.Companion.MotionSpeedDetail.MOTION_SPEED_5.ordinal) MotionSpeed.MOTION_SPEED_5
            else MotionSpeed.MOTION_SPEED_1

          fragment.getViewModel().sendAutoCaptureSetting(AutoCaptureSettingType.MOTION_SPEED, setting)
        }
      }

      else -> {
        val currentPosition =
          AutoCaptureSettingFragment.findMotionSizePosition(fragment.motionSizeSpinner, fragment.getViewModel().captureAreaInfo.motionSubjectSize)

        if (currentPosition != position) {
          // Only motionSubjectSize is set here; other fields stay as the no-argument constructor
          // leaves them.
          var setting = CaptureSettings()
          // Uses the same ordinal mapping as the speed branch, and unmatched positions become
          // MOTION_SUBJECT_SIZE_1.
          setting.motionSubjectSize =
            if (position == AutoCaptureSettingItems.Companion.MotionSizeDetail.MOTION_SIZE_1.ordinal) MotionSubjectSize.MOTION_SUBJECT_SIZE_1
            else if (position == AutoCaptureSettingItems.Companion.MotionSizeDetail.MOTION_SIZE_2.ordinal) MotionSubjectSize.MOTION_SUBJECT_SIZE_2
            else if (position == AutoCaptureSettingItems.Companion.MotionSizeDetail.MOTION_SIZE_3.ordinal) MotionSubjectSize.MOTION_SUBJECT_SIZE_3
            else if (position == AutoCaptureSettingItems.Companion.MotionSizeDetail.MOTION_SIZE_4.ordinal) MotionSubjectSize.MOTION_SUBJECT_SIZE_4
            else if (position == AutoCaptureSettingItems.Companion.MotionSizeDetail.MOTION_SIZE_5.ordinal) MotionSubjectSize.MOTION_SUBJECT_SIZE_5
            else MotionSubjectSize.MOTION_SUBJECT_SIZE_1

          fragment.getViewModel().sendAutoCaptureSetting(AutoCaptureSettingType.MOTION_SUBJECT_SIZE, setting)
        }
      }
    }
  }

  override fun onNothingSelected(parent: AdapterView<*>) {
    // no op
  }
}
