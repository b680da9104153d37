/*
 * Handles a long press on the connect menu item; other items do nothing. A shared MediaUtils flag,
 * cleared by SleepDispatchCoroutine(400), drops repeat presses. Limited Wi-Fi or a pending connect
 * shows an error; otherwise a confirmation for resetting the camera selection opens, with debug
 * texts in debug mode.
 */
package app.camera

import android.view.MenuItem
import android.view.View
import app.callback.DialogClickListener
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.AlertDialogFragment
import app.util.FragmentUtils
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class TopMenuLongClickListener(
    private val activity: TopActivity,
    private val menuItem: MenuItem
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (menuItem.itemId == R.id.menuConnect) {
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400))

                // 接続が制限されている場合は、メッセージを表示する
                if (activity.viewModel.wifiConnectState == TopViewModel.WifiConnectState.LIMITED) {
                    // Limited Wi-Fi is checked before the pending-connect case, so it wins when
                    // both hold.
                    activity.showErrorMessage(R.string.msg_termination)
                }

                else {
                    // 保留中の接続がある場合は、メッセージを表示して処理を実行しない
                    if (activity.viewModel.hasPendingConnect) {
                        activity.showErrorMessage(R.string.msg_check_wait_seconds)
                    }

                    // 上記以外
                    else {
                        // メッセージ
                        val title: String = if (activity.viewModel.debugMode)
                            // Debug mode changes the message and the yes-button text; the
                            // no-button text is the same in both modes.
                            activity.getString(R.string.msg_debug_confirm_reset_camera_selection)
                        else
                            activity.getString(R.string.msg_confirm_reset_camera_selection)

                        // ボタン
                        val titleYes: String =
                            if (activity.viewModel.debugMode)
                                activity.getString(R.string.title_yes_debug)
                            else
                                activity.getString(R.string.title_yes_normal)
                        val titleNo = activity.getString(R.string.title_no_normal)

                        // ダイアログの表示
                        showAlertDialog(title, "", titleYes, titleNo)
                    }
                }
            }
        }

        // Every path reports the long press as not consumed.
        return false
    }

    /**
     * アラートダイアログの表示
     * @param titleYes ボタンテキスト
     * @param titleNo ボタンテキスト
     */
    private fun showAlertDialog(message: String, title: String, titleYes: String, titleNo: String) {
        // The caller passes the confirmation text as message and an empty string as title, so the
        // dialog shows no title.
        val args = FragmentUtils.createStringBundle("title",title,"message", message)

        val dialog = kotlinx.coroutines.a_2.n(args,"positive",titleYes,"negative",titleNo)
        dialog.arguments = args
        // Positive and negative buttons get different listener types; the dialog is shown under
        // the tag confirm_dialog.
        dialog.positiveListener = TopActivityClickListener(activity, 0)
        dialog.negativeListener = DialogClickListener(1)
        dialog.show(activity.supportFragmentManager, "confirm_dialog")
    }
}
