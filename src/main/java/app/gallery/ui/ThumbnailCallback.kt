package app.gallery.ui

import android.content.Context
import app.data.AlbumSummary
import com.squareup.picasso.Callback

/**
 * Picasso callback of a still image's cell. An image that cannot be read is remembered in the
 * adapter's cache, and the cell shows its file name and status icons instead.
 */
class ThumbnailCallback(
    private val adapter: GalleryAdapter,
    private val image: AlbumSummary,
    private val holder: GalleryImageViewHolder,
    private val context: Context
) : Callback {
    override fun onSuccess() {}

    override fun onError(e: Exception) {
        adapter.canNotReadFileCache.put(image.id, 1)
        val fileName = adapter.queryFileName(context, image) ?: ""
        holder.itemView.post(UploadStatusUpdater(holder, image, adapter, fileName, 0))
    }
}
