/*
 * Handles keyboard actions from the album edit screen's text fields, with the id choosing which
 * field's rules apply. Only IME_ACTION_DONE is acted on and consumed. Every other action returns
 * false, so the system's default handling still runs.
 */
package app.album.settings

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SettingsEditorActionListener(val id: Int, val _this: AlbumEditFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (id) {
            0 -> {
                var isConsumed = false

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Id 0 saves the fragment's maxImageSize into the view model's settings before
                    // the keyboard is hidden.
                    _this.getViewModel().settings.setMaxImageSize(_this.maxImageSize)

                    AlbumEditFragment.resetKeyboard(_this)
                    isConsumed = true
                }
                isConsumed
            }
            1 -> {
                var isConsumed = false

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    val _text = _this.textFileSizeInputEditText.text.toString()

                    // Empty text is read as "0" and then raised to 1 below. Text that is not a
                    // number makes parseInt throw NumberFormatException.
                    var value = Integer.parseInt(if (_text.isEmpty()) "0" else _text)

                    isConsumed = true
                    // The value is clamped to 1 to 100: "0" or "-5" becomes 1, and "250" becomes
                    // 100. The clamped value is written back to the field.
                    if (value <= 0) {
                        value = 1
                    } else if (100 < value) {
                        value = 100
                    }
                    _this.textFileSizeInputEditText.setText(value.toString())
                    // Seekbar progress counts from zero, so a value of 1 sets progress 0 and 100
                    // sets progress 99.
                    _this.seekbarFileSize.progress = value - 1
                    AlbumEditFragment.resetKeyboard(_this)
                }
                isConsumed
            }
            else -> {
                var isConsumed = false

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AlbumEditFragment.resetKeyboard(_this)
                    isConsumed = true
                }
                isConsumed
            }
        }
    }
}
