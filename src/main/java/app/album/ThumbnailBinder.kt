package app.album

import android.graphics.Bitmap
import app.data.MediaItem

/**
 * Posted to the UI thread once an album's thumbnail is made: the bitmap goes into the adapter's
 * cache under the summary id (as GalleryAdapter looks it up) and into the cell. Kind 0 is a
 * movie's frame, 1 an image's micro thumbnail.
 */
class ThumbnailBinder(
    private val holder: GalleryItemViewHolder,
    private val bitmap: Bitmap,
    private val adapter: GalleryAdapter,
    private val item: MediaItem,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val summary = item.summary ?: return
        adapter.bitmapCache.put(summary.id.toString(), bitmap)
        holder.thumbnail.setImageBitmap(bitmap)
    }
}

/** Posted when no thumbnail could be made: the cell shows the failed-thumbnail image. */
class PlaceholderBinder(private val holder: GalleryItemViewHolder, private val kind: Int) : Runnable {
    override fun run() {
        holder.thumbnail.setImageResource(com.belvelia.norvabex.R.drawable.thumbnail_failed_detail)
    }
}
