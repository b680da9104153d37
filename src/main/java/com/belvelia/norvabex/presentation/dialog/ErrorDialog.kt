/*
 * Shows a non-cancelable error alert built from the fragment's "title", "message" and "positive"
 * argument strings, and defines the tables that map each error cause to a category, a condition
 * and a pair of message keys. onCreateDialog builds the alert once. onStart raises
 * MediaUtils.cancelled, sizes the window, and keeps re-sizing it on every layout of the window.
 * onDismiss records the dismissal, lowers the flag again and forwards the event to
 * dismissListener. positiveListener must be assigned before the dialog is created, because it is
 * read only while the dialog is built.
 */
package com.belvelia.norvabex.presentation.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.debounce.MediaUtils
import com.belvelia.norvabex.R

/**
 * エラーダイアログ
 */
class ErrorDialog : DialogFragment() {
    /**
     * エラーダイアログのメッセージ定義
     */
    enum class ErrorDialogMessage {
        /**
         * Message keys that ErrorDialogParam picks from; this class never turns them into text
         * itself, and several causes share one key.
         */
        UNEXPECTED_ERROR,
        CAMERA_CONNECT_ERROR_1,
        CAMERA_CONNECT_ERROR_2,
        CAMERA_CONNECT_ERROR_3,
        CAMERA_CONNECT_ERROR_4,
        CAMERA_CONNECT_ERROR_5,
        SMARTPHONE_ERROR_1,
        SMARTPHONE_ERROR_2,
        SMARTPHONE_ERROR_3,
        FTP_ERROR_1,
        FTP_ERROR_2,
        FTP_ERROR_3,
        FTP_ERROR_4,
        FTP_ERROR_5,
        FTP_ERROR_6,
        FTP_ERROR_7,
        NOT_FOUND_USB_INTERFACE,
        CAMERA_CONNECT_WIFI_ERROR,
        WIFI_CONNECT_ERROR,
        NOT_DEFINE_ERROR_MESSAGE
    }

    /**
     * エラーメッセージのタイプ
     */
    enum class ErrorMessageType {
        /**
         * Error category, stored apart from the message key, so a row's category and message need
         * not match (ALREADY_EXISTS_FILE is FTP_ERROR but shows NOT_DEFINE_ERROR_MESSAGE).
         */
        UNEXPECTED_ERROR,
        CAMERA_CONNECT_ERROR,
        SMARTPHONE_ERROR,
        FTP_ERROR,
        NOT_DEFINE_ERROR
    }

    /**
     * フォアグランド時の動作定義
     */
    enum class ErrorDialogConditions {
        /**
         * In the rows below, isCondition is true exactly when conditionType is not NO_CONDITION.
         * Every NO_CONDITION row uses the same key for both messages. CONDITION_APL_STATE rows
         * pair CAMERA_CONNECT_ERROR_2 with CAMERA_CONNECT_ERROR_1, and FOREGROUND_ONLY rows pair
         * CAMERA_CONNECT_ERROR_2 with NOT_DEFINE_ERROR_MESSAGE as the background message.
         */
        CONDITION_APL_STATE,
        CONDITION_APL_STATE_FOREGROUND_ONLY,
        NO_CONDITION,
    }

    /**
     * エラーメッセージ毎のエラー書う戦震
     * @param errorType エラータイプ
     * @param isCondition フォグランド時の動作フラグ
     * @param conditionType フォアグランド時の動作
     * @param errorMsg アプリ動作中のエラーメッセージ
     * @param errorMsgBackground アプリバックグランド時のエラーメッセージ
     */
    enum class ErrorDialogParam(
        val errorType: ErrorMessageType,
        val isCondition: Boolean,
        val conditionType: ErrorDialogConditions,
        val errorMsg: ErrorDialogMessage,
        val errorMsgBackground: ErrorDialogMessage,

        ) {

        /**
         * Argument order is errorType, isCondition, conditionType, errorMsg, errorMsgBackground;
         * for example, COULD_NOT_CONNECTED_BY_USB is a CAMERA_CONNECT_ERROR that uses
         * CAMERA_CONNECT_ERROR_2 while running and CAMERA_CONNECT_ERROR_1 in the background.
         */
        INVALID_PARAMETER(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        COULD_NOT_CONNECTED_BY_USB(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.CAMERA_CONNECT_ERROR_1),
        FAILED_COMMUNICATION_TO_CAMERA(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.CAMERA_CONNECT_ERROR_1),
        COULD_NOT_OPENED_SESSION(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.CAMERA_CONNECT_ERROR_1),
        COULD_NOT_SET_APPLICATIONMODE(ErrorMessageType.NOT_DEFINE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        NOT_FOUND_USB_INTERFACE(ErrorMessageType.CAMERA_CONNECT_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_FOUND_USB_INTERFACE, ErrorDialogMessage.NOT_FOUND_USB_INTERFACE),

        /**
         * Server-side causes share keys: COULD_NOT_CONNECT_SERVER and SERVER_FILE_CHECK_FAILED
         * both use FTP_ERROR_1, so changing one key changes the text for every row that uses it.
         */
        COULD_NOT_CONNECT_SERVER(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_1, ErrorDialogMessage.FTP_ERROR_1),
        CONNECTED_ANOTHER_SERVER(ErrorMessageType.NOT_DEFINE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        COULD_NOT_DISCONNECT_SERVER(ErrorMessageType.NOT_DEFINE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        COULD_NOT_LOGIN_SERVER(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_2, ErrorDialogMessage.FTP_ERROR_2),
        NOT_CONNECTED_SERVER(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_5, ErrorDialogMessage.FTP_ERROR_5),
        /**
         * Listed among the server rows but categorised as CAMERA_CONNECT_ERROR, with a
         * foreground-only condition and NOT_DEFINE_ERROR_MESSAGE as its background message.
         */
        COULD_NOT_DOWNLOAD(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE_FOREGROUND_ONLY, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),

        /**
         * Shares SMARTPHONE_ERROR_1 with NO_ACCESS below.
         */
        WRITE_STORAGE_PERMISSION_DENIED(ErrorMessageType.SMARTPHONE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.SMARTPHONE_ERROR_1, ErrorDialogMessage.SMARTPHONE_ERROR_1),
        NOT_ENOUGH_STORAGE(ErrorMessageType.SMARTPHONE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.SMARTPHONE_ERROR_3, ErrorDialogMessage.SMARTPHONE_ERROR_3),
        FAILED_SAVE_IMAGE(ErrorMessageType.SMARTPHONE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.SMARTPHONE_ERROR_2, ErrorDialogMessage.SMARTPHONE_ERROR_2),

        NO_ACCESS(ErrorMessageType.SMARTPHONE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.SMARTPHONE_ERROR_1, ErrorDialogMessage.SMARTPHONE_ERROR_1),

        FAILED_IMAGE_DETAIL(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.CAMERA_CONNECT_ERROR_1),

        /**
         * File-size and file-type failures fall back to the generic UNEXPECTED_ERROR category and
         * message.
         */
        FILE_TOO_LARGE(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        UNSUPPORTED_FILE_TYPE(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),

        /**
         * Plain and overwrite upload failures both map to FTP_ERROR_4.
         */
        COULD_NOT_UPLOAD(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_4, ErrorDialogMessage.FTP_ERROR_4),
        COULD_NOT_OVERWRITE_UPLOAD(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_4, ErrorDialogMessage.FTP_ERROR_4),
        NOT_FOUND_INPUT_FILE(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_6, ErrorDialogMessage.FTP_ERROR_6),
        ALREADY_EXISTS_FILE(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        SERVER_FILE_CHECK_FAILED(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_1, ErrorDialogMessage.FTP_ERROR_1),
        SERVER_DIRECTORY_ERROR(ErrorMessageType.FTP_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.FTP_ERROR_3, ErrorDialogMessage.FTP_ERROR_3),

        ALREADY_STARTED(ErrorMessageType.NOT_DEFINE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        UNSUPPORTED_ACTION(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        /**
         * Same shape as COULD_NOT_DOWNLOAD: a camera-connect category, foreground-only, with no
         * defined background message.
         */
        ACCESS_DENIED(ErrorMessageType.CAMERA_CONNECT_ERROR, true, ErrorDialogConditions.CONDITION_APL_STATE_FOREGROUND_ONLY, ErrorDialogMessage.CAMERA_CONNECT_ERROR_2, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        CANCEL(ErrorMessageType.NOT_DEFINE_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE, ErrorDialogMessage.NOT_DEFINE_ERROR_MESSAGE),
        SYSTEM_ERROR(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        IMPORT_LIMIT(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        DOWNLOAD_ALREADY(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        /**
         * Camera category, but it uses WIFI_CONNECT_ERROR for both states and has no condition.
         */
        COULD_NOT_CONNECTED_BY_WIFI(ErrorMessageType.CAMERA_CONNECT_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.WIFI_CONNECT_ERROR, ErrorDialogMessage.WIFI_CONNECT_ERROR),
        FAILED_WIFI_PAIRING(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        CANCEL_PAIRING(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
        CANCEL_CONNECT(ErrorMessageType.UNEXPECTED_ERROR, false, ErrorDialogConditions.NO_CONDITION, ErrorDialogMessage.UNEXPECTED_ERROR, ErrorDialogMessage.UNEXPECTED_ERROR),
    }

    /**
     * ポジティブボタンタップ
     */
    var positiveListener: DialogInterface.OnClickListener? = null

    /**
     * ダイアログが閉じたかどうか
     */
    var dismissed: Boolean = false

    var retryCount: Int = 0

    /**
     * ダイアログを閉じたときのコールバック。
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Kept so onStart can detach the listener it added last time before it adds a new one, so
     * repeated onStart calls do not stack listeners on the decor view.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null


    /**
     * Reads the arguments each time the dialog is created, so they must be set before the fragment
     * is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // ダイアログ生成時にパラメータ不正ならクラッシュさせる
        var dialog: AlertDialog? = null
        // Declared nullable outside the lambda because it is only assigned when an activity is
        // attached.
        var builder: AlertDialog.Builder? = null
        // With no activity attached, dialog stays null and the throw at the end fires.
        activity?.let { activity ->
            builder = AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).apply {
                // Uses plain let, not ?.let, so setTitle runs even when the arguments or the
                // "title" key are missing, and receives null.
                arguments?.getString("title").let {
                    setTitle(it)
                }
                // The message is only set when the "message" string is present.
                arguments?.getString("message")?.let {
                    setMessage(it)
                }

                // The button, labelled by the "positive" argument, exists only if positiveListener
                // was set. Without it the dialog has no buttons, and because cancelling is
                // disabled it can then only be closed from code.
                positiveListener?.also {
                    setPositiveButton(arguments?.getString("positive"), it)
                }
                setCancelable(false)
                // DialogFragment hands its own cancelable flag to the dialog when it shows it.
                this@ErrorDialog.isCancelable = false
            }
            // ダイアログを生成
            dialog = builder?.create().also {
                // Also blocks closing by touching outside, in addition to the non-cancelable
                // settings on the builder and the fragment.
                it?.setCanceledOnTouchOutside(false)
            }
        }
        // IllegalAccessError is an Error, not an Exception, so a catch (e: Exception) around
        // showing the dialog does not catch it.
        return dialog ?: throw IllegalAccessError("Activity cannot be null") // nullpo落とし
    }

    /**
     * Runs on each start of the fragment, so the flag, the sizing and the listener are applied
     * again after the fragment returns to the foreground.
     */
    override fun onStart() {

        if (dismissed == false) {
            // Raised only while this instance has not been dismissed; onDismiss lowers it, and
            // because dismissed stays true, a later onStart of the same instance does not raise it
            // again.
            MediaUtils.cancelled = true
        }
        // super.onStart shows the dialog, so the size below is applied to a window that is already
        // displayed.
        super.onStart()
        // ダイアログの幅は画面の幅と高さの小さい方より小さくする
        dialog?.window?.let {
            val params = it.attributes
            // On a 1080x2400 screen this gives 918 and 2040, so the width becomes 918; in
            // landscape (2400x1080) the values swap and it is still 918, which keeps the width the
            // same after rotation.
            val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            val height = (resources.displayMetrics.heightPixels * 0.85).toInt()
            params.width = when {
                width < height -> width
                else -> height
            }
            // The fit-insets API exists only from API 30 (R); on those versions the window fits
            // only the navigation-bar insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }
            // The attributes are assigned back to the window, because that assignment is what
            // applies the change.
            it.attributes = params
        }

        // 画面回転時にダイアログサイズ再設定
        layoutChangeListener?.let { dialog?.window?.decorView?.removeOnLayoutChangeListener(it) }
        // Runs the same 85% calculation on every layout of the decor view. It reads metrics from
        // the view's current resources, so the sizing follows rotation and other configuration
        // changes.
        layoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v?.let {
                val params = dialog?.window?.attributes
                val width = (it.resources.displayMetrics.widthPixels * 0.85).toInt()
                val height = (it.resources.displayMetrics.heightPixels * 0.85).toInt()
                params?.width = when {
                    width < height -> width
                    else -> height
                }
                // Assigning the attributes while the window is showing re-applies the new width
                // immediately.
                dialog?.window?.attributes = params
            }
        }.also { dialog?.window?.decorView?.addOnLayoutChangeListener(it) }
    }

    /**
     * The flags are updated before super.onDismiss and the external listener run, so code called
     * from the listener already sees dismissed as true and MediaUtils.cancelled as false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true
        MediaUtils.cancelled = false
        super.onDismiss(dialog)
        // The listener receives the same DialogInterface the fragment was given, and nothing is
        // called when no listener is set.
        dismissListener?.also {
            it.onDismiss(dialog)
        }
    }

    companion object {

        /**
         * 結果
         */
        const val RESULT_NONE = 0
    }
}
