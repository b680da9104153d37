/*
 * Shows a decoded bitmap in a zoomable preview cell, then reports the item's summary to the
 * adapter's info listener. If the view has not finished layout, zoom setup waits for a
 * layout-change listener.
 */
package app.solribex

import android.graphics.Bitmap
import com.davemorrissey.labs.subscaleview.ImageSource
import app.data.LanvoToImageSummary

class ImageSetupTask(
    private val bitmap: Bitmap,
    private val holder: ScaleImageViewHolder,
    private val host: ImagePreviewAdapter,
    private val summary: LanvoToImageSummary,
    private val position: Int
) : Runnable {
    override fun run() {
        // A bitmap with no config cannot be copied, so the task ends without touching the view or
        // the listener.
        val config = bitmap.config ?: return
        val cloned = bitmap.copy(config, false)
        holder.scaleImage.setImage(ImageSource.bitmap(cloned))
        val view = holder.scaleImage
        if (view.isLaidOut && !view.isLayoutRequested) {
            // The holder may have been rebound to another item. Zoom is reset only when it still
            // shows this position.
            if (holder.bindingAdapterPosition == position) {
                view.resetScaleAndCenter()
                view.maxScale = 10.0f
                view.setDoubleTapZoomScale(10.0f)
            }
        } else {
            view.addOnLayoutChangeListener(
                ScaleOnLayoutListener(
                    holder,
                    position,
                    1
                )
            )
        }
        host.updateInfoListener.update(summary)
    }
}
