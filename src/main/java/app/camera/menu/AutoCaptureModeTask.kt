package app.camera.menu

import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.sage.backend.data.repositories.camera.camerasettingmanagement.CameraSettingManagementRepository
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ptpdata.SettingValue

/**
 * Writes one stored camera setting back to the camera (CameraMenuClickListener's
 * EXPORT_CAMERA_SETTING), through the camera session's setting accessor. isExportMessage keeps
 * whether the camera took it. [done] is shared with the one-second wait launched beside this
 * write: whichever ends last shows the result, or leaves it for onResume while disconnected. The
 * continuation argument is the coroutine's and is unused.
 */
class AutoCaptureModeTask(
    private val fragment: CameraMenuFragment,
    private val setting: CameraSettingTemp,
    private val done: Ref.BooleanRef,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accessor = fragment.viewModel.cameraManager.cameraSession?.transferRepository
        val code = accessor?.setSettingValue(SettingValue(setting.name, setting.bytes))
        fragment.isExportMessage = code == CameraSettingManagementRepository.CameraSettingResponseCode.OK
        withContext(Dispatchers.Main) {
            if (done.element) {
                if (fragment.viewModel.isConnected) {
                    fragment.exportCameraSettings()
                } else {
                    fragment.resultDialogType = CameraMenuFragment.ResultDialogType.EXPORT_CAMERA
                }
            }
            done.element = true
        }
    }
}
