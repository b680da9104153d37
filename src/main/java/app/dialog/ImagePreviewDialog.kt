/*
 * Shows MediaUtils.lastBitmap in a full-screen dialog with a transparent background, built from
 * R.layout.dialog_previewer, with clicks on the image handled by ActionClickListener(29, this).
 * Dismissal clears MediaUtils.frameRateLoading, which other click handlers set to block repeat
 * clicks.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.album.settings.ActionClickListener
import app.debounce.MediaUtils
import com.belvelia.norvabex.R

class ImagePreviewDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.getString("uri")?.let {
            Uri.parse(it)
        }

        val isExifRotate = arguments?.getBoolean("Exif")

        // context!! throws if the fragment is not attached when the dialog is built.
        val dialog = context!!.let { Dialog(it) }

        dialog.window?.let {
            // Window features must be requested before setContentView, which is why this call
            // comes first.
            it.requestFeature(1)
            dialog.setContentView(R.layout.dialog_previewer)
            
            // Before API 30 fullscreen uses the window flag; later versions hide the status bars
            // through the insets controller.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                it.insetsController?.hide(WindowInsets.Type.statusBars())
            }

            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val image = dialog.findViewById<ImageView>(R.id.preview_dialog_image)

        image.setImageBitmap(MediaUtils.lastBitmap)
        image.setOnClickListener(ActionClickListener(29, this@ImagePreviewDialog))

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        MediaUtils.frameRateLoading = false

        super.onDismiss(dialog)
    }
}
