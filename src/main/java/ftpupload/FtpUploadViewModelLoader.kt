/*
 * Supplies view models scoped to the fragment's activity, so every caller using the same activity
 * gets the same instance. Kind 0 returns FtpUploadViewModel and other kinds return
 * CameraViewModel, both built by the factory held in uploadSettings.
 */
package ftpupload

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment

class FtpUploadViewModelLoader(
    private val fragment: FtpUploadFragment,
    private val kind: Int
): () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // requireActivity throws if the fragment is not attached, and uploadSettings must
                // already be set, because !! throws otherwise.
                return ViewModelProvider(
                    fragment.requireActivity(),
                    fragment.uploadSettings!!
                ).get(FtpUploadViewModel::class.java)
            }
            else -> {
                return ViewModelProvider(
                    fragment.requireActivity(),
                    fragment.uploadSettings!!
                ).get(CameraViewModel::class.java)
            }
        }
    }
}
