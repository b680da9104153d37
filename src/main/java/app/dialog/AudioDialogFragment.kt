/*
 * Plays the audio file named by the "path" argument as soon as the dialog is built, and shows
 * play/pause and close controls wired through listener objects. onCreateDialog reads the path,
 * builds the view and calls startPlayback, which prepares a MediaPlayer synchronously and stores
 * it in mediaPlayer. A failed prepare posts "play_error" under "voice_play" and dismisses. onStop
 * stops playback, posts "play_stop" and dismisses. onDestroy releases the player. Both hooks check
 * isInitialized because playback may never have started.
 */
package app.dialog

import android.app.Dialog
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import app.iptc2.IndexedView
import app.views.ViewPairClickListener
import com.belvelia.norvabex.R
import java.io.IOException

class AudioDialogFragment : DialogFragment() {
    lateinit var path: String
    lateinit var mediaPlayer: MediaPlayer

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val params = window.attributes
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.9).toInt()
        // Width becomes 90% of the shorter screen side: on a 1080x1920 screen it is min(972, 1728)
        // = 972 pixels. The height value is used only for this comparison.
        params.width = if (width < height) width else height
        window.attributes = params
    }

    override fun onStop() {
        super.onStop()
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
        }
        // The stop result is posted on every stop, even when no player was created.
        val bundle = Bundle()
        bundle.putString("key_voice_play", "play_stop")
        parentFragmentManager.setFragmentResult("voice_play", bundle)
        dialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The "path" argument is required. Without it, path is never assigned and reading it below
        // throws an exception that the IOException handler does not catch.
        arguments?.getString("path")?.let { path = it }
        val dialogBuilder = AlertDialog.Builder(activity ?: throw IllegalAccessError("Activity cannot be null"))
        val inflater = activity!!.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_audio, null)
        val playButton = dialogView.findViewById<TextView>(R.id.play_button)
        val pauseButton = dialogView.findViewById<TextView>(R.id.pause_button)
        playButton.setOnClickListener(ViewPairClickListener(playButton, this, pauseButton, 4))
        dialogView.findViewById<TextView>(R.id.audio_close_button)
            .setOnClickListener(ActionClickListener(this, 2))
        dialogBuilder.setView(dialogView)
        isCancelable = true
        try {
            startPlayback(path)
        } catch (e: IOException) {
            val err = Bundle()
            err.putString("key_voice_play", "play_error")
            parentFragmentManager.setFragmentResult("voice_play", err)
            dismiss()
        }
        return dialogBuilder.create()
    }

    fun startPlayback(audioFilePath: String) {
        val uri = Uri.parse(audioFilePath)
        val mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(2)
                    .build())
            // Only an IOException releases the player, and it is then rethrown to onCreateDialog.
            // The field is assigned only after start() returns, so isInitialized stays false after
            // a failure.
            try {
                context?.let { setDataSource(it, uri) }
                prepare()
            } catch (e: IOException) {
                release()
                throw e
            }
            start()
        }
        this.mediaPlayer = mediaPlayer
        mediaPlayer.setOnCompletionListener(IndexedView(1, this))
    }
}
