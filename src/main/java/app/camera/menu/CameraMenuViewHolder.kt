package app.camera.menu

import android.app.Activity
import android.content.Context
import app.album.settings.DialogTask
import app.data.LanvoToImageSummary
import app.solribex.PhotoViewHolder

/**
 * One thumbnail asked for a LanvoTo summary row (kind 16): where the bitmap goes, and where a
 * failure is shown (the row's picture is cleared on the UI thread, DialogTask kind 14).
 */
class CameraMenuViewHolder(
    val context: Context,
    val photoHolder: PhotoViewHolder,
    val summary: LanvoToImageSummary,
    val kind: Int
) {
    fun showError() {
        (context as Activity).runOnUiThread(DialogTask(14, photoHolder, summary))
    }
}
