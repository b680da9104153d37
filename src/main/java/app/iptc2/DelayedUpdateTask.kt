/*
 * Runnable that finishes a setting update on the owner fragment. It sets autoRetry and calls
 * handleBackPress, passes the IDS_SETTING_UPDATE_FAIL text to U4_2.m only when showMessage is
 * false, then records the reload flag and preset code and applies them with savedState, which must
 * be non-null.
 */
package app.iptc2

import android.os.Bundle
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R

class DelayedUpdateTask(private val owner: IptcSettingFragment, private val showMessage: Boolean, private val reloadFlag: Boolean, private val index: Int, private val savedState: Bundle?) : Runnable {
    override fun run() {
        owner.topViewModel.autoRetry = true
        owner.handleBackPress()
        if (!showMessage) {
            owner.activity?.run {
                U4_2.m(
                    this,
                    getString(R.string.IDS_SETTING_UPDATE_FAIL)
                )
            }
        }
        owner.topViewModel.updateReloadFlag(reloadFlag)
        owner.topViewModel.selectedFtpPresetCode = index
        owner.applyImageSettings(index,
            reloadFlag, savedState!!)
    }
}
