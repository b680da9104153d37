package app.component

import app.capture.CropCallback
import app.capture.CropFragment
import capture.CropUiRunnable

/**
 * One small class that plays several roles, each fixed by kind when it is made. target is the
 * object the role works for (an activity, fragment or adapter); the code that handles the role
 * reads it back. Kinds in use: 9 event logging (the logger), 11 IPTC preset screens (the hosting
 * activity), 13 detected-camera list (WifiConnectFragment), 17 exposure settings list
 * (ExposureSettingFragment), 20 auto-capture state (AutoCaptureSettingFragment2), 21 crop result
 * (the crop fragment), 23 and 24 filter rows (FilteringAdapter).
 */
class TaggedDelegate(@JvmField val kind: Int, @JvmField val target: Any?) : CropCallback {

    /** Kind 21 (crop and upload): the crop failed or its copy could not be saved; the progress dialog closes. */
    override fun onCropFailed() {
        val fragment = target as CropFragment
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 2))
        fragment.isCropped = false
    }

    override fun onSaveFailed() = onCropFailed()

    /** Kind 21: the saved copy goes to the first FTP preset (the button checks one exists), and the crop screen closes. */
    override fun onSaveCompleted(id: Long) {
        val fragment = target as CropFragment
        fragment.viewModel.uploadFromSelection(0, listOf(id), false)
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 3))
        fragment.isCropped = false
    }
}
