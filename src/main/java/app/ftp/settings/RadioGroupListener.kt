/*
 * Handles radio group changes by kind: 0 sets the FTP preset form's protocol, and any other kind
 * switches the invoice type on the invoice update screen. A target of the wrong type fails its
 * cast.
 */
package app.ftp.settings

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.FtpSetting
import app.invoice.ui.InvoiceEditBinding

class RadioGroupListener(val kind: Int, private val target: Any) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(kind) {
            0 -> {
                val fragment = target as FtpPresetEditFragment
                // Ids other than the two protocol buttons post nothing.
                if(checkedId == R.id.radio_ftp) {
                    fragment.getViewModel().protocolData.postValue(FtpSetting.Protocol.FTP)
                } else if(checkedId == R.id.radio_sftp) {
                    fragment.getViewModel().protocolData.postValue(FtpSetting.Protocol.SFTP)
                }
            }

            else -> {
                val activity = target as InvoiceUpdateActivity
                // The checked button's position among the group's children picks the type: index 0
                // sets type 1, hides the container and clears the name, and index 1 sets type 2
                // and shows the container. A null group or any other index changes nothing.
                val radioIndex = group?.indexOfChild(group.findViewById<RadioButton>(checkedId))

                if (radioIndex == 0) {
                    activity.invoice.type = 1
                    activity.binding.container.visibility = View.GONE
                    activity.binding.nameEdit.setText("")
                } else if (radioIndex == 1) {
                    activity.invoice.type = 2
                    activity.binding.container.visibility = View.VISIBLE
                }
            }
        }
    }
}
