/*
 * Once the activity is resumed, closes any import result dialog still shown and opens a
 * TimerDialog with the self-dismiss message that mentions a timer, an OK button and a timer value
 * of 5000. Closing that dialog reports onCameraSelfDismissEvent to the listener, and the passed
 * scope is cancelled right after the dialog is shown.
 */
package app.camera

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.callback.DialogClickListener
import app.dialog.TimerDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.belvelia.norvabex.R

suspend fun ShowResultDialogWhileResumed(
    scope: CoroutineScope,
    cameraManager: CameraViewModel,
    listener: TopConnectionListener
) {
    val activity = cameraManager.activity
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val dialogHelper = cameraManager.dialogHelper
        // 关闭已显示的导入结果弹窗
        if (dialogHelper.hasFragment("import_camera_setting_result_dialog")) {
            // Runs before the new dialog is built, so a result dialog under that tag is dismissed
            // before the self-dismiss dialog appears.
            dialogHelper.dismissImportResultDialog()
        } else if (dialogHelper.hasFragment("import_camera_setting_result_dialog")) {
            dialogHelper.dismissImportResultDialog()
        }
        // 组装弹窗文案
        val title = ""
        val  message = activity.getString(R.string.alert_import_camera_setting_message_self_dismiss_with_timer)
        val positiveButton = activity.getString(R.string.button_ok)
        val negativeButton = ""
        val fragment = TimerDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("message", message)
        bundle.putString("positive", positiveButton)
        bundle.putString("negative", negativeButton)
        // Together with the message, this value of 5000 is the only difference from
        // ShowSelfDismissWhileResumed, which passes -1.
        bundle.putLong("timer", 5000)
        fragment.arguments = bundle
        fragment.positiveListener = DialogClickListener(0)
        // The self-dismiss event is sent from the dismiss listener; the positive button only gets
        // DialogClickListener(0).
        fragment.dismissListener = DialogInterface.OnDismissListener {
            listener.onCameraSelfDismissEvent()
        }
        fragment.show(activity.supportFragmentManager, "self_dismiss_confirm_dialog")
        // Cancelling after show keeps this block from running again on a later resume when the
        // caller's coroutine belongs to this scope.
        scope.cancel()
    }
}
