/*
 * Shows a dialog with a single OK button and a message that contains a tappable link. The message
 * is a formatted string with the underline text inserted. The first match of that text gets a
 * CameraMenuLinkSpan, and LinkMovementMethod routes taps on the text to its clickable spans.
 * onStart sizes the window, and onDismiss forwards to dismissCallback after the fragment's own
 * handling.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import app.camera.menu.CameraMenuLinkSpan
import app.customInput.DismissCallback
import app.subscribe.factory.ClickActionListener
import java.util.regex.Pattern

class LinkMessageDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateDialog; reading it before the dialog is created throws.
     */
    lateinit var messageText: TextView

    var dismissCallback: DismissCallback? = null

    override fun onStart() {
        super.onStart()

        dialog?.window?.decorView?.background = null
        dialog?.window?.let {
            val params = it.attributes
            val calWidth = (resources.displayMetrics.widthPixels * 0.95).toInt()
            val calHeight = (resources.displayMetrics.heightPixels * 0.95).toInt()
            // Example: a screen 1080 wide and 2400 tall gives a width of 1026.
            params.width = if (calWidth < calHeight) calWidth else calHeight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }
            it.attributes = params
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        // Uses the framework AlertDialog builder, not the AppCompat one used by the other dialogs
        // here.
        val builder = AlertDialog.Builder(activity, R.style.DialogFragmentTheme)
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_link_content, null)

        messageText = view.findViewById(R.id.dialog_message)

        messageText.text = getString(R.string.confirm_dialog_contact_text, getString(R.string.confirm_dialog_contact_underline))

        val str: SpannableString = SpannableString(messageText.text)
        val blueSpan: CameraMenuLinkSpan = CameraMenuLinkSpan(5, this)
        val pattern = getString(R.string.confirm_dialog_contact_underline)
        // The underline text is compiled as a regular expression, so it is matched by regex rules
        // rather than literally.
        val p: Pattern = Pattern.compile(pattern)
        val m = p.matcher(str)
        // 最初に一致した箇所のみリンクにする（一致しなければ空範囲）
        var start = 0
        var end = 0
        if (m.find()) {
            start = m.start()
            end = m.end()
        }
        str.setSpan(blueSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Assigning the SpannableString back replaces the plain text, which is what makes the span
        // take effect.
        messageText.text = str
        messageText.movementMethod = LinkMovementMethod.getInstance()
        // タップ時、色が変わるのを防ぐ
        messageText.highlightColor = Color.TRANSPARENT

        view.findViewById<TextView>(R.id.btn_ok).also {
            it.setOnClickListener(ClickActionListener(17, view, this))
        }

        builder.setView(view)
        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // dismissCallback runs after super.onDismiss, and only when it has been set.
        dismissCallback?.onDismiss(dialog)
    }
}
