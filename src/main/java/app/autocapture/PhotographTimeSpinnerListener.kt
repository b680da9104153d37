/*
 * Turns a selection in either the shooting-time spinner or the wait-after-shooting spinner into an
 * auto-capture setting and sends it through the fragment's view model. The constructor's type
 * chooses the spinner: 0 for shooting time, any other value for wait time. Each selection is
 * compared with the position of the value already stored in captureAreaInfo, and only a differing
 * position leads to a send. Every send carries both times: the changed one is mapped from the
 * spinner position and the other is copied from captureAreaInfo.
 */
package app.autocapture

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime

/**
 * Event listener of the spinner for selecting shooting time and Wait time after shooting time.
 *
 */
internal class PhotographTimeSpinnerListener(
  private val fragment: PhotographTimeFragment,
  private val type: Int
  ) : AdapterView.OnItemSelectedListener {

  override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
    when (type) {
      // 0: shooting time spinner, otherwise: wait time after shooting spinner
      0 -> {
        // The shooting-time branch looks up its position on the fragment's own
        // photographTimeSpinner rather than on parent.
        val currentPosition =
          PhotographTimeFragment.findPhotographTimePosition(fragment.photographTimeSpinner, fragment.viewModel.captureAreaInfo.recordingTime)

        if (currentPosition != position) {
          var setting = CaptureSettings()
          // Each position is compared with an ordinal of PhotographTimeDetail, so the spinner
          // entries must be in that enum's order. A position equal to PHOTOGRAPH_TIME_5S's ordinal
          // gives RecordingTime.SEC_5, and any position matching none of the thirteen entries
          // falls back to NON.
          setting.recordingTime =
            if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_NON.ordinal) RecordingTime.NON
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_1S.ordinal) RecordingTime.SEC_1
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_2S.ordinal) RecordingTime.SEC_2
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_3S.ordinal) RecordingTime.SEC_3
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_5S.ordinal) RecordingTime.SEC_5
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_10S.ordinal) RecordingTime.SEC_10
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_20S.ordinal) RecordingTime.SEC_20
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_30S.ordinal) RecordingTime.SEC_30
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_1M.ordinal) RecordingTime.MIN_1
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_3M.ordinal) RecordingTime.MIN_3
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_5M.ordinal) RecordingTime.MIN_5
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_10M.ordinal) RecordingTime.MIN_10
            else if (position == AutoCaptureSettingItems.Companion.PhotographTimeDetail.PHOTOGRAPH_TIME_30M.ordinal) RecordingTime.MIN_30
            else RecordingTime.NON

          // The unchanged wait time is copied from captureAreaInfo so the sent setting holds both
          // times, not just the new recording time.
          setting.waitAfterShootingTime = fragment.viewModel.captureAreaInfo.waitAfterShootingTime
          fragment.viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.RECORDING_TIME, setting)
        }
      }
      else -> {
        // Here the spinner is taken from parent, cast to Spinner; the cast throws if this listener
        // is attached to an AdapterView that is not a Spinner.
        val currentPosition =
          PhotographTimeFragment.findWaitTimePosition(parent as Spinner, fragment.viewModel.captureAreaInfo.waitAfterShootingTime)

        // A position matching the stored wait time means no change, so no setting is sent.
        if (currentPosition != position) {
          var setting = CaptureSettings()
          // The current shooting time is carried over so that the setting holds it alongside the
          // new wait time.
          setting.recordingTime = fragment.viewModel.captureAreaInfo.recordingTime
          // Mapped the same way against PhotographWaitTimeDetail ordinals. For example, the
          // position of PHOTOGRAPH_WAIT_TIME_1M gives MIN_1, and an unmatched position falls back
          // to SEC_0.
          setting.waitAfterShootingTime =
            if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_0S.ordinal) WaitAfterShootingTime.SEC_0
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1S.ordinal) WaitAfterShootingTime.SEC_1
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_2S.ordinal) WaitAfterShootingTime.SEC_2
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3S.ordinal) WaitAfterShootingTime.SEC_3
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5S.ordinal) WaitAfterShootingTime.SEC_5
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10S.ordinal) WaitAfterShootingTime.SEC_10
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_20S.ordinal) WaitAfterShootingTime.SEC_20
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30S.ordinal) WaitAfterShootingTime.SEC_30
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1M.ordinal) WaitAfterShootingTime.MIN_1
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3M.ordinal) WaitAfterShootingTime.MIN_3
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5M.ordinal) WaitAfterShootingTime.MIN_5
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10M.ordinal) WaitAfterShootingTime.MIN_10
            else if (position == AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30M.ordinal) WaitAfterShootingTime.MIN_30
            else WaitAfterShootingTime.SEC_0

          fragment.viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.WAIT_AFTER_SHOOTING_TIME, setting)
        }
      }
    }
  }

  /**
   * Clearing the selection sends nothing and leaves captureAreaInfo as it is.
   */
  override fun onNothingSelected(parent: AdapterView<*>) {
  }
}
