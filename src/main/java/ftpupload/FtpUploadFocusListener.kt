/*
 * Tracks focus on the quality field (kind 0) and the resize field (other kinds). Gaining focus
 * marks that field as being edited through editStatus and lastQualityFlag or lastEditedFlag.
 * Losing focus clears the flag and settles the value.
 */
package ftpupload

import android.view.View
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment

class FtpUploadFocusListener (
    private val fragment: FtpUploadFragment,
    private val kind: Int
): View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                if (!hasFocus) {
                    fragment.lastQualityFlag = false
                    // On focus loss, typed text is discarded and both the field and the seek bar
                    // are reset from qualityValue; for example, 80 shows "80" and sets progress
                    // 79.
                    fragment.textFileSizeInputEditText.setText(fragment.qualityValue.toString())
                    fragment.qualitySeekBar?.progress = fragment.qualityValue - 1
                } else {
                    fragment.editStatus = FtpUploadFragment.EditStatus.QUALITY_EDITING
                    fragment.lastQualityFlag = true
                }
            }
            else -> {
                if (!hasFocus) {
                    fragment.lastEditedFlag = false
                    // This uses the same refresh test as the resize field's Done handler, then
                    // always saves resizeValue as the size limit.
                    if (fragment.resizeEnabled && fragment.lastResizeValue != fragment.resizeValue || fragment.lastChangeResize != fragment.resizeEnabled){
                        fragment.updateEstimatedSize(fragment.qualityValue)
                    }
                    fragment.getSettingViewModel().saveSizeLimit(fragment.resizeValue)
                } else {
                    fragment.editStatus = FtpUploadFragment.EditStatus.RESIZE_EDITING
                    fragment.lastEditedFlag = true
                }
            }
        }
    }
}
