package importer

import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment

/**
 * Background step of a screen's import, picked by kind. Kind 6 is the camera setting screen's
 * import from the camera: the last import's outcome is cleared before a new name is asked for.
 */
class CameraImportTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as CameraMenuFragment).resetImportState()
        }
    }
}
