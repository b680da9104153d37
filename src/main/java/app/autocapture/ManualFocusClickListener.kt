package app.autocapture

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.autocapture.data.MfDriveStep
import com.belvelia.sage.backend.data.entities.camera.CameraMfDriveType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The five focus buttons of the subject screen (AutoCaptureSettingFragment2), the twins of the
 * motion screen's MfDriveClickListener kinds 8 to 12: kind 0 hands the sending of the subject settings to
 * addCameraListener as kind 8 hands the direction settings, 1 and 2 drive infinite-to-near (large,
 * small), 3 and any other kind near-to-infinite (small, large). The drives report to the screen's
 * AF drive listener (modeObserver). Taps share MediaUtils.frameRateLoading's 400 ms gate.
 */
class ManualFocusClickListener(val fragment: AutoCaptureSettingFragment2, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (MediaUtils.frameRateLoading) return
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> viewModel.addCameraListener(Runnable {
                val settings = viewModel.captureAreaInfo
                viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.SUBJECT_DETECTION_SIZE, settings)
                viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.SUBJECT_DETECTION_TYPE, settings)
            })
            1 -> viewModel.sendMfDrive(fragment.modeObserver, CameraMfDriveType.INFINITE_TO_NEAR, MfDriveStep.STEP_LARGE.stepValue)
            2 -> viewModel.sendMfDrive(fragment.modeObserver, CameraMfDriveType.INFINITE_TO_NEAR, MfDriveStep.STEP_SMALL.stepValue)
            3 -> viewModel.sendMfDrive(fragment.modeObserver, CameraMfDriveType.NEAR_TO_INFINITE, MfDriveStep.STEP_SMALL.stepValue)
            else -> viewModel.sendMfDrive(fragment.modeObserver, CameraMfDriveType.NEAR_TO_INFINITE, MfDriveStep.STEP_LARGE.stepValue)
        }
    }
}
