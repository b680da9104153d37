package app.autocapture

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import capture.BitMatrix
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ptpdata.CameraState

/**
 * The area screen's two whole-grid buttons: kind 0 (draw) marks every area of the capture grid,
 * any other kind (clear) unmarks them all. The new grid is drawn and sent to the camera as the
 * capture area, as a finished touch on the grid sends it.
 */
class NetworkType2(val fragment: AutoCaptureFragment2, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (MediaUtils.frameRateLoading) return
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        val viewModel = fragment.viewModel
        val current = viewModel.captureAreaDrawInfo ?: return
        val value = if (kind == 0) 1 else 0
        val matrix = BitMatrix(Array(current.rows) { IntArray(current.columns) { value } })
        viewModel.captureAreaDrawInfo = matrix
        viewModel.cachedBytes = matrix.toBytes()
        fragment.customAutoCaptureAreaView.captureAreaFocusPointDataInfo = viewModel.createCaptureAreaDrawInfo()
        fragment.customAutoCaptureAreaView.postInvalidate()
        val captureSettings = CaptureSettings()
        captureSettings.sensorConfig = CameraState(matrix.toBytes())
        viewModel.sendAutoCaptureSetting(AutoCaptureSettingType.CAPTURE_AREA, captureSettings)
    }
}
