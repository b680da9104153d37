package app.views

import android.view.View
import android.widget.TextView
import app.dialog.AudioDialogFragment

/**
 * The audio dialog's play button: pauses a playing memo or resumes a paused one; the pause
 * view shows while the memo plays.
 */
class ViewPairClickListener(
    private val playView: TextView,
    private val owner: AudioDialogFragment,
    private val pauseView: TextView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val player = owner.mediaPlayer
        if (player.isPlaying) {
            player.pause()
            pauseView.visibility = View.INVISIBLE
        } else {
            player.start()
            pauseView.visibility = View.VISIBLE
        }
    }
}
