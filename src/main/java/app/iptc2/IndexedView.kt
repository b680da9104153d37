package app.iptc2

import android.media.MediaPlayer
import app.dialog.AudioDialogFragment

/**
 * Completion of a voice memo's playback: kind 0 stops the IPTC screen's player, any other kind
 * closes the audio dialog (which reports play_stop as it stops).
 */
class IndexedView(private val kind: Int, private val owner: Any) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        when (kind) {
            0 -> (owner as IptcSettingFragment).stopVoicePlayback()
            else -> (owner as AudioDialogFragment).dismiss()
        }
    }
}
