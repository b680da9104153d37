/*
 * Keeps the views of one album cell in lateinit fields that nothing here looks up, so each must be
 * assigned before its first read or Kotlin throws UninitializedPropertyAccessException.
 */
package app.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One album cell of the album list (layout grid_item); GalleryAdapter fills the views. */
class GalleryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var root: View
    /**
     * Posted ThumbnailBinder and PlaceholderBinder runnables set this image, so it must be
     * assigned before binding.
     */
    lateinit var thumbnail: ImageView
    lateinit var title: TextView
    lateinit var countText: TextView
    lateinit var selectButton: ImageView
    lateinit var movieIcon: View
    lateinit var liveIcon: View
    lateinit var leftMarks: View
    lateinit var leftMarkTop: View
    lateinit var leftMarkBottom: View
    lateinit var leftIconA: ImageView
    lateinit var leftIconB: ImageView
    lateinit var rightMarks: View
    lateinit var rightMarkTop: View
    lateinit var rightMarkBottom: View
    lateinit var rightIconA: ImageView
    lateinit var rightIconB: ImageView
    lateinit var favoriteIcon: View
    lateinit var moreButton: View
    lateinit var subscribeIcon: View
}
