package app.ftp.settings

import android.view.View
import android.widget.EditText

/**
 * Focus listener of the preset edit screen's text fields; kind is the field (0 password, 1 name,
 * 2 server address, 3 folder path, 4 port, 5 login name). A field that gains focus puts its cursor
 * after its text.
 */
class FocusListener(val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && view is EditText) {
            view.setSelection(view.length())
        }
    }
}
