/*
 * Runs ThumbnailLoader on Dispatchers.Default, so the adapter's main-thread launch suspends while
 * loading happens off the UI thread.
 */
package app.album

import app.data.AlbumSummary
import app.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThumbnailLoadCoroutine(
    holder: GalleryItemViewHolder,
    summary: AlbumSummary,
    item: MediaItem,
    adapter: GalleryAdapter
) = withContext(Dispatchers.Default){
    ThumbnailLoader(holder, summary, item, adapter)
}
