/*
 * Loads one album thumbnail on a background thread and posts the result back to the UI thread
 * through the cell's Activity. MOV and MP4 summaries take a frame from
 * MediaUtils.getMovieThumbnail using the resolved file path. Other types go through U4_2.b with
 * the uri, thumbnail size, adapter.enabled and EXIF orientation. A non-null bitmap is posted as
 * ThumbnailBinder, null as PlaceholderBinder, with the last argument 0 for video and 1 otherwise.
 */
package app.album

import android.app.Activity
import app.data.AlbumSummary
import app.data.MediaItem
import app.debounce.LiveViewCaches
import app.debounce.MediaUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.extentions.BitmapSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

fun ThumbnailLoader(holder: GalleryItemViewHolder, summary: AlbumSummary, item: MediaItem, adapter: GalleryAdapter){
    val thumbnailView = holder.thumbnail
    // The context is later cast to Activity, which throws if the view was inflated with another
    // context.
    val context = thumbnailView.context
    val imageType = summary.imageType
    val summary = item.summary!!
    if (imageType == SmartDeviceImageType.MOV || imageType == SmartDeviceImageType.MP4) {
        val path = LiveViewCaches.frameCache
        val filePath = MediaUtils.getFilePath(context, summary.uri)
        // A null or empty file path posts nothing, so the cell keeps whatever image it already
        // had.
        if (filePath != null && filePath.isNotEmpty()) {
            val bitmap = MediaUtils.getMovieThumbnail(filePath)
            if (bitmap != null) {
                (context as Activity).runOnUiThread(ThumbnailBinder(holder, bitmap, adapter, item, 0))
            } else {
                (context as Activity).runOnUiThread(PlaceholderBinder(holder, 0))
            }
        }
    } else {
        val path = summary.uri
        val size = BitmapSize.SIZE_THUMBNAIL
        val enabled = adapter.enabled
        val rotation = summary.exifOrientation
        val microThumbnail = U4_2.b(context, path, size, enabled, rotation)
        if (microThumbnail != null) {
            (context as Activity).runOnUiThread(ThumbnailBinder(holder, microThumbnail, adapter, item, 1))
        } else {
            (context as Activity).runOnUiThread(PlaceholderBinder(holder, 1))
        }
    }
}
