/*
 * Dispatches one CameraSettings request per setting type through the fragment's viewModel, then
 * resets the capture state and, when a camera session exists, submits an AutoCaptureModeTask. The
 * loop stops early if parentScope is cancelled. The finally block clears the fragment's syncJob on
 * every exit, including that early return and any exception.
 */
package app.album

import app.device2.CameraSettings
import capture.CaptureSettings
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.backend.AutoCaptureModeTask

// =================================================================
// "카메라 정보 요청" 코루틴
// =================================================================
class CameraSettingsLoader(
    private val fragment: AlbumListFragment,
    private val parentScope: CoroutineScope
    // *(리스너, syncJob, viewModel은 'fragment'을 통해 접근)*
) {
    fun run() {
        val w = fragment
        try {
            AlbumListFragment.resetCameraSettings(w)
            for (type in CameraSettingItemType.values()) {
                // Checked on each pass, so a cancelled scope stops requests partway; the return
                // still runs the finally block.
                if (!parentScope.isActive) return

                // UNKNOWN and STILL_CAPTURE_MODE_QUICK are never requested; every other type gets
                // exactly one request.
                if (type != CameraSettingItemType.UNKNOWN && type != CameraSettingItemType.STILL_CAPTURE_MODE_QUICK) {
                    w.viewModel.dispatchRequest(CameraSettings(type))
                }
            }

            val viewModel = w.viewModel

            // 같은 객체를 저장하고 게시함
            val captureSettings = CaptureSettings()
            viewModel.captureAreaInfo = captureSettings
            viewModel.gallerySortLiveData.postValue(captureSettings)
            viewModel.autoCaptureMode = CameraAutoCaptureMode.UNKNOWN
            val imageController = viewModel.cameraManager
            val listener = viewModel.connectionStore
            val session = imageController.cameraSession
            // With no session, no auto-capture request is sent and autoCaptureMode stays UNKNOWN.
            if (session != null) {
                val client = session.imageDetailRepository
                val request = AutoCaptureModeTask(session.connectionHolder2, listener)
                client.submit(request)
            }

        } finally {
            w.syncJob = null
        }
    }
}
