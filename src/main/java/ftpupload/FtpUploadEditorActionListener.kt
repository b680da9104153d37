/*
 * Handles the Done key on the two size fields of the FTP upload screen: kind 0 is the quality
 * field, other kinds the resize field. On Done, each branch sets editStatus, applies the value,
 * calls U4_2.h with the fragment and returns true to consume the action. Any other action returns
 * false, so default editor handling continues.
 */
package ftpupload

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment

class FtpUploadEditorActionListener(
    private val fragment: FtpUploadFragment,
    private val kind: Int
): TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(kind){
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment.editStatus = FtpUploadFragment.EditStatus.QUALITY_DONE
                    // An empty field counts as 0. The value is then clamped to 1..100, so 0
                    // becomes 1 and 150 becomes 100, and the seek bar is set to that value minus
                    // one.
                    var newQuality = fragment.textFileSizeInputEditText.text.toString()
                        .ifEmpty { "0" }
                        .toInt()

                    if (newQuality > 100) {
                        newQuality = 100
                    } else if (newQuality <= 0) {
                        newQuality = 1
                    }
                    fragment.qualitySeekBar?.progress = newQuality - 1
                    U4_2.h(fragment)
                    return true
                }
                return false
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment.editStatus = FtpUploadFragment.EditStatus.RESIZE_DONE
                    // Because && binds tighter than ||, the estimate is redone when resize is
                    // enabled and resizeValue differs from lastResizeValue, or when resizeEnabled
                    // differs from lastChangeResize.
                    if (fragment.resizeEnabled && fragment.lastResizeValue != fragment.resizeValue || fragment.lastChangeResize != fragment.resizeEnabled){
                        fragment.updateEstimatedSize(fragment.qualityValue)
                    }
                    // The size limit is saved on every Done, whether or not the value changed.
                    fragment.getSettingViewModel().saveSizeLimit(fragment.resizeValue)
                    U4_2.h(fragment)
                    return true
                }
                return false
            }
        }
    }
}
