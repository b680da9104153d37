/*
 * Fills one gallery row with a video's title and thumbnail. The file-name query and the duration
 * lookup are started together with async and then awaited, and a CancellationException from either
 * await ends the function without touching the row. A file URI is then built from the resolved
 * path with a marker query parameter, and on the main thread the title is set and Picasso loads
 * that URI. A callback receives the duration, and each load is tagged with the row position.
 */
package app.gallery.ui

import android.content.Context
import android.net.Uri
import app.callback.VideoThumbnailCallback
import app.data.AlbumSummary
import app.debounce.MediaUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadVideoThumbnail(
    context: Context,
    albumSummary: AlbumSummary,
    adapter: GalleryAdapter,
    holder: GalleryImageViewHolder,
    position: Int
) {
    val filePath = MediaUtils.getFilePath(context, albumSummary.uri) ?: ""

    // Both deferreds are started before either is awaited, so the name query and the duration
    // lookup run concurrently.
    val fileNameDeferred = async { adapter.queryFileName(holder.titleText.context, albumSummary) }
    val movieDurationDeferred = async { MediaUtils.getMovieDuration(filePath) }

    val fileName = try {
        fileNameDeferred.await()
    } catch (e: CancellationException) {
        return
    }
    val contentDuration = try {
        movieDurationDeferred.await()
    } catch (e: CancellationException) {
        return
    }

    val contentUri = Uri.Builder().run {
        // The marker parameter is what makes a type-0 VideoThumbnailRequestHandler accept this
        // request; without it that handler's canHandleRequest returns false.
        scheme("file")
        path(filePath)
        appendQueryParameter("VideoThumbnailRequestHandler", "true")
        build()
    }

    withContext(Dispatchers.Main) {
        // The row is left untouched if the scope was cancelled while waiting for the main
        // dispatcher.
        if (isActive) {

            /* 썸네일 이름 */
            holder.titleText.text = fileName

            /* 썸네일 */
            adapter.imagePicasso.load(contentUri)
                .tag("GalleryAdapter_" + position)
                .resize(adapter.thumbWidth, adapter.thumbHeight)
                .centerInside()
                .into(
                    holder.thumbnailImage,
                    VideoThumbnailCallback(adapter, albumSummary, context, holder, contentDuration)
                )
        }
    }
}
