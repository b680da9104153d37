package app.callback

import android.content.Context
import android.view.View
import app.data.AlbumSummary
import app.gallery.ui.GalleryAdapter
import app.gallery.ui.GalleryImageViewHolder
import com.squareup.picasso.Callback

/**
 * Picasso callback of a movie's cell: once the thumbnail shows, the play icon and the movie's
 * duration appear; a movie that cannot be read is remembered in the adapter's cache.
 */
class VideoThumbnailCallback(
    private val adapter: GalleryAdapter,
    private val summary: AlbumSummary,
    private val context: Context,
    private val holder: GalleryImageViewHolder,
    private val duration: String
) : Callback {
    override fun onSuccess() {
        holder.playIcon.visibility = View.VISIBLE
        adapter.bindCaption(holder, summary, true, duration)
    }

    override fun onError(e: Exception) {
        adapter.canNotReadFileCache.put(summary.id, 1)
    }
}
