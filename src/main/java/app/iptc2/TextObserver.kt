/*
 * Applies IptcEditFragment's LiveData: kind 0 replaces the EditText content with a non-empty
 * status string, and other kinds store a non-empty message in pendingText and need a non-null
 * String.
 */
package app.iptc2

import androidx.lifecycle.Observer

class TextObserver(private val kind: Int, private val owner: IptcEditFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val message = value as String?
                if (!message.isNullOrEmpty()) owner.editTextView.setText(message)
            }
            else -> {
                val pending = value as String
                if (pending.isNotEmpty()) owner.pendingText=pending
            }
        }
    }
}
