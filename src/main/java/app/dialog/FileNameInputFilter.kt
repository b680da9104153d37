/*
 * Strips backslash, slash, colon, asterisk, question mark, double quote, angle brackets and bar
 * from inserted text, drops leading dots at the start of the field, and copies spans onto the
 * result when the source is Spanned.
 */
package app.dialog

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.google.android.material.textfield.TextInputEditText

class FileNameInputFilter(private val editText: TextInputEditText) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        // While the field is empty, blank input such as a lone space is rejected outright.
        if (editText.text.toString() == "" && source.isBlank()) return ""

        var ret = ""
        // Each match is a run of allowed characters, so joining them deletes the rest: "a/b:c"
        // becomes "abc".
        Regex("[^\\\\/:*?\"<>|]*").findAll(source.subSequence(start, end)).forEach {
            ret += it.value
        }

        val label = dest.toString().substring(0, dstart)

        // Leading dots are dropped when nothing but blanks precedes the insertion point
        if (label.trim() == "") {
            var f = ""
            ret.forEach {
                // A dot is kept once f holds a non-blank character, so "..a.b" becomes "a.b" while
                // " .x" becomes " x".
                if (f.trim() != "" || it != '.') {
                    f += it
                }
            }

            ret = f

        }

        return if (ret != "") {
            when (source) {
                is Spanned -> {
                    val sp = SpannableString(ret)

                    TextUtils.copySpansFrom(source, start, start + ret.length, null, sp, 0)

                    sp
                }
                else -> {
                    ret
                }
            }
        } else {
            ""
        }
    }

}
