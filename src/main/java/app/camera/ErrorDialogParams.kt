/*
 * Holds the content, fragment tag, title and click listener of an error dialog, plus a mutable
 * dismissed flag that starts false.
 */
package app.camera

import android.content.DialogInterface
import app.callback.DialogClickListener
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

class ErrorDialogParams(
    @JvmField val content: LanvoToErrorDialog.Content,
    val fragmentTag: String? = "",
    val title: String = "",
    val listener: DialogInterface.OnClickListener = DialogClickListener(0),
) {
    var dismissed: Boolean = false
}
