package dialogs

import android.content.DialogInterface
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

/**
 * The LanvoTo error dialog's buttons: kind 0 is the positive button, which tells the dialog's
 * positive listener and reports OK to the destination, as the back key does on a one-button dialog;
 * kind 1 is the negative button, which only closes the dialog (the AlertDialog dismisses itself).
 */
class FrameIoErrorClickListener(private val dialog: LanvoToErrorDialog, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.positiveListener?.onClick(dialogInterface, which)
                dialog.reportOkAndDismiss()
            }
        }
    }
}
