/*
 * Sends toolbar navigation clicks to FtpSettingActivity.applyFtpSettings through the router's
 * activity; type 0 and every other type run that same call.
 */
package app.ftp.settings

import android.view.View
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity

class FtpSettingClickListener(private val router: FtpSettingRouter, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {


        when (type) {

           0 -> { (router.activity as FtpSettingActivity).applyFtpSettings() }

            else -> (router.activity as FtpSettingActivity).applyFtpSettings()
        }
    }
}
