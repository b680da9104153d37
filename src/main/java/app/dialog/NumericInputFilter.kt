/*
 * Accepts inserted text as is for type 0. Type 1 keeps it only if every character is a digit, dot
 * or minus, and other types only if all are digits; anything else rejects the whole chunk.
 */
package app.dialog

import android.text.InputFilter
import android.text.Spanned

class NumericInputFilter(private val type: Int) : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return when (type) {
            0 -> source
            1 -> when {
                source!!.matches("^[0-9.-]+$".toRegex()) -> source
                else -> ""
            }
            else -> when {
                source!!.matches("^[0-9]+$".toRegex()) -> source
                else -> ""
            }
        }
    }
}
