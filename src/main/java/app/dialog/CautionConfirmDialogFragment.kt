/*
 * Builds a caution dialog from a custom layout with a message and two text buttons, all filled
 * from the arguments. Each button gets a CautionConfirmClickListener, which calls sendResult and
 * then dismisses. sendResult posts a Bundle under KEY_CAUTION_CONFIRM_RESULT to the parent
 * FragmentManager. A fragment result listener registered there for that key receives the choice
 * along with the echoed type and property value.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import androidx.appcompat.app.AlertDialog

class CautionConfirmDialogFragment : DialogFragment() {
    companion object {
        /**
         * メッセージ
         */
        const val MESSAGE = "message"

        /**
         * メッセージ(ポジティブ)
         */
        const val POSITIVE = "positive"

        /**
         * メッセージ(ネガティブ)
         */
        const val NEGATIVE = "negative"

        /**
         * 確認結果の受け渡しキー
         */
        const val KEY_CAUTION_CONFIRM_RESULT = "key_caution_confirm_result"

        /**
         * 値
         */
        const val CAUTION_CONFIRM_RESULT = "caution_confirm_result"

        /**
         * 区分
         */
        const val CAUTION_CONFIRM_TYPE = "caution_confirm_type"

        /**
         * プロパティ値
         */
        const val CAUTION_CONFIRM_PROP_VALUE = "caution_confirm_prop_value"
    }

    override fun onStart() {
        super.onStart()

        // Clears the window's decor background so only the inflated layout is drawn.
        dialog?.window?.decorView?.background = null
    }

    /**
     * 送信結果
     *
     * @param  type            種別
     * @param  propValue       プロパティ値
     * @param  confirmResult   確認結果
     */
    fun sendResult(type: Int, propValue: String, confirmResult: Boolean)
    {
        val result = Bundle()
        result.putBoolean(CAUTION_CONFIRM_RESULT, confirmResult)
        result.putInt(CAUTION_CONFIRM_TYPE, type)
        result.putString(CAUTION_CONFIRM_PROP_VALUE, propValue)
        // If no listener is registered for the key yet, the FragmentManager keeps the latest
        // result until one registers.
        parentFragmentManager.setFragmentResult(KEY_CAUTION_CONFIRM_RESULT, result)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(activity)
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val contentView = inflater.inflate(R.layout.dialog_caution_confirm, null)
        val args = arguments
        // Without arguments, the texts and click listeners are never set, and with cancel turned
        // off the dialog can then only be closed from code.
        if (args != null) {
            val message = contentView.findViewById<TextView>(R.id.caution_message)
            message.text = args.getString(MESSAGE)

            // btn_ng shows the NEGATIVE text and sends false (index 0); btn_caution_ok below shows
            // the POSITIVE text and sends true (index 1).
            val okButton = contentView.findViewById<TextView>(R.id.btn_ng)
            okButton.text = args.getString(NEGATIVE)
            okButton.setOnClickListener(CautionConfirmClickListener(this, args, 0))

            val cancelButton = contentView.findViewById<TextView>(R.id.btn_caution_ok)
            cancelButton.text = args.getString(POSITIVE)
            cancelButton.setOnClickListener(CautionConfirmClickListener(this, args, 1))
        }
        builder.setView(contentView)
        builder.setCancelable(false)
        // DialogFragment hands its own cancelable flag to the dialog when it shows it.
        isCancelable = false
        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }
}
