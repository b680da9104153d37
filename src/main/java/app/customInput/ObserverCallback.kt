package app.customInput

import android.view.View
import androidx.lifecycle.Observer
import com.belvelia.norvabex.R
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2

/**
 * The custom input screen's export (kind 0) and import (kind 1) results: a result hides the
 * progress bar and shows whether it succeeded, with the messages the IPTC preset list shows for its
 * own export and import; both results are then reset so one result shows one message.
 */
class ObserverCallback(val fragment: SettingsFragment, val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val succeeded = value ?: return
        fragment.progressBar?.visibility = View.GONE
        val messageId = when (kind) {
            0 -> if (succeeded) R.string.iptc_preset_text_2bd else R.string.iptc_preset_text_2bc
            else -> if (succeeded) R.string.iptc_preset_message_285 else R.string.iptc_preset_message_284
        }
        fragment.activity?.let { U4_2.m(it, it.getString(messageId)) }
        val viewModel = fragment.viewModel.value
        viewModel.exportResult.postValue(null)
        viewModel.importResult.postValue(null)
    }
}
