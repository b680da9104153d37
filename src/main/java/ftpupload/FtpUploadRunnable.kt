/*
 * Runs one of three UI steps chosen by kind. Kind 0 applies the sizes computed by
 * FtpUploadSizeCalculator to the screen. Kind 1 dismisses progress through the top router. Other
 * kinds show a LoadingDialog.
 */
package ftpupload

import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import app.dialog.LoadingDialog

class FtpUploadRunnable(
    private val fragment: FtpUploadFragment, private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // When every selected id was counted in fileSizeIndex or imageSizeIndex, the raw
                // flag is set, port is forced false and the size controls are disabled; otherwise
                // the controls are enabled. For example, 3 ids with 2 RAW and 1 unreadable make 3
                // = 1 + 2.
                if (fragment.selectedIds.size == fragment.fileSizeIndex + fragment.imageSizeIndex) {
                    fragment.selectedRaw = true
                    fragment.getSettingViewModel().port.postValue(false)
                    fragment.switchFileSize.isEnabled = false
                    fragment.textFileSizeInputEditText.isEnabled = false
                } else {
                    fragment.switchFileSize.isEnabled = true
                    fragment.textFileSizeInputEditText.isEnabled = true
                }
                if (fragment.changeQuality) {
                    fragment.updateEstimatedSize(fragment.qualityValue)
                } else {
                    fragment.updateOriginalSizeText()
                }
            }
            1 -> {
                fragment.getTopRouter().dismissProgress()
            }
            else -> {
                // The dialog is skipped once lastVoiceFlag is true, which the calculator sets. The
                // fragment must be attached to an activity, because !! throws otherwise.
                if (!fragment.lastVoiceFlag) {
                    LoadingDialog().show(
                        fragment.activity?.supportFragmentManager!!,
                        "progress_dialog"
                    )
                }
            }
        }

    }
}
