/*
 * Binds MediaItem rows into grid cells of a RecyclerView, filling the thumbnail, title, counter,
 * corner marks, video and live badges, favorite icon and select button from each item's fields.
 * Thumbnails are read from bitmapCache by summary id. On a miss, a coroutine is launched that
 * loads the bitmap through ThumbnailLoadCoroutine. New data arrives through submitItems, which
 * stores subscription status, counts and select mode before diffing old against new items, so
 * cells rebound by the diff already see the new settings. Cell and select-button taps go to
 * GalleryItemClickListener with modes 0 and 1. The more button goes to PopupMenuClickListener with
 * 4.
 */
package app.album

import android.graphics.Bitmap
import android.graphics.Color
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.camera.menu.PopupMenuClickListener
import app.data.MediaItem
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class GalleryAdapter(
    val bitmapCache: LruCache<String, Bitmap>,
    val host: m0_2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Denominator of the "count/total" counter, used only while not subscribing.
     */
    var totalCount = 0
    /**
     * A count at or above this value gets the framed counter background. For example, with
     * threshold 5, count 5 is framed and count 4 is not.
     */
    var thresholdCount = 0
    /**
     * Only matters for selected items: it picks the choicephoto_hoji icon instead of clearing the
     * image.
     */
    var selectMode = false
    /**
     * When true, the more button is hidden on every bound cell.
     */
    var hideBadge = false
    /**
     * Passed by ThumbnailLoader into the non-video thumbnail call.
     */
    var enabled = true
    /**
     * Setting this directly sends no change notifications to the RecyclerView. submitItems
     * replaces it and dispatches the diff.
     */
    var items: List<MediaItem> = emptyList()

    /**
     * Only submitItems changes it. Its isSubscribing flag switches the counter style and hides the
     * subscribe icon.
     */
    var subscribeStatus: SubscribeStatus = SubscribeStatus.NOT_SUBSCRIBED
        private set

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because onCreateViewHolder only creates GalleryItemViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GalleryItemViewHolder
        val item2 = items[position]
        val summary = item2.summary

        val item = viewHolder.thumbnail
        if (summary != null) {
            val key = summary.id.toString()
            val bitmap2 = bitmapCache.get(key)
            // A cache hit is shown synchronously; nothing is launched.
            if (bitmap2 != null) {
                item.setImageBitmap(bitmap2)
            } else {
                // Starts on Main, and ThumbnailLoadCoroutine moves the work to
                // Dispatchers.Default. The holder and item are captured at launch, so the holder
                // may already show another row by the time the load finishes.
                GlobalScope.launch(Dispatchers.Main) {
                    ThumbnailLoadCoroutine(viewHolder, summary, item2, this@GalleryAdapter)
                }
            }
        } else {
            // Clears the image so a recycled cell does not keep the previous row's thumbnail.
            item.setImageBitmap(null)
        }
        viewHolder.title.text = item2.title
        // Subscribing shows the bare count on a transparent background. Otherwise, count 3 with
        // total 20 and threshold 5 shows "3/20", unframed.
        if (subscribeStatus.isSubscribing) {
            viewHolder.countText.run {
                text = item2.count.toString()
                setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            viewHolder.countText.run {
                text = "${item2.count}/$totalCount"
                if (item2.count >= thresholdCount) {
                    setBackgroundResource(R.drawable.album_counter_frame)
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        // The shared left mark containers appear when either left flag is set. Each icon below is
        // then shown only for its own flag.
        val selected = item2.leftBottomMarked || item2.leftTopMarked
        viewHolder.leftMarks.isVisible = selected
        viewHolder.leftMarkTop.isVisible = selected
        viewHolder.leftMarkBottom.isVisible = selected
        // The jpgraw drawable is used only when isPrimary is also true. With leftTopMarked true
        // and isPrimary false, tag_alljpg_v_p is shown.
        val leftIconA: Int = if (item2.isPrimary && item2.leftTopMarked) {
            R.drawable.tag_jpgraw_v_p
        } else {
            R.drawable.tag_alljpg_v_p
        }
        viewHolder.leftIconA.run {
            setImageResource(leftIconA)
            isVisible = item2.leftTopMarked
        }
        val leftIconB: Int = if (item2.isPrimary && item2.leftBottomMarked) {
            R.drawable.tag_jpgraw_h_p
        } else {
            R.drawable.tag_alljpg_h_p
        }
        viewHolder.leftIconB.run {
            setImageResource(leftIconB)
            isVisible = item2.leftBottomMarked
        }
        // Mirrors the left side but tests iconFlag and uses the drawables without the _p suffix.
        val rightSelected = item2.rightBottomMarked || item2.rightTopMarked
        viewHolder.rightMarks.isVisible = rightSelected
        viewHolder.rightMarkTop.isVisible = rightSelected
        viewHolder.rightMarkBottom.isVisible = rightSelected
        val rightIconA: Int = if (item2.iconFlag && item2.rightTopMarked) {
            R.drawable.tag_jpgraw_v
        } else {
            R.drawable.tag_alljpg_v
        }
        viewHolder.rightIconA.run {
            setImageResource(rightIconA)
            isVisible = item2.rightTopMarked
        }
        val rightIconB: Int = if (item2.iconFlag && item2.rightBottomMarked) {
            R.drawable.tag_jpgraw_h
        } else {
            R.drawable.tag_alljpg_h
        }
        viewHolder.rightIconB.run {
            setImageResource(rightIconB)
            isVisible = item2.rightBottomMarked
        }
        val drawVideo = item2.isVideo
        val drawLive = item2.isLive
        // Video plus live shows only the live icon, and video alone shows the movie icon. An item
        // that is live but not video falls to the last branch and shows neither.
        if (drawVideo && drawLive) {
            val (movieIcon, liveIcon) = viewHolder.run { movieIcon to liveIcon }
            movieIcon.isVisible = false
            liveIcon.isVisible = true
        } else if (drawVideo) {
            val (movieIcon2, liveIcon2) = viewHolder.run { movieIcon to liveIcon }
            movieIcon2.isVisible = true
            liveIcon2.isVisible = false
        } else {
            val (movieIcon3, liveIcon3) = viewHolder.run { movieIcon to liveIcon }
            movieIcon3.isVisible = false
            liveIcon3.isVisible = false
        }
        viewHolder.favoriteIcon.isVisible = item2.isFavorite
        val adapterPos = viewHolder.bindingAdapterPosition
        val gridItem = viewHolder.root
        // The id mirrors the position at bind time, so it goes stale after moves that do not
        // rebind the cell.
        gridItem.id = adapterPos
        gridItem.setOnClickListener(GalleryItemClickListener(this, viewHolder, 0))
        val selectImage = viewHolder.selectButton

        val homeSelected = item2.selected
        selectImage.apply {
            isSelected = homeSelected
            // Selected in select mode gives choicephoto_hoji, and unselected gives choicephoto.
            // Selected outside select mode passes 0, which leaves the button with no image.
            setImageResource(
                when {
                    this@GalleryAdapter.selectMode && homeSelected -> R.drawable.choicephoto_hoji
                    !homeSelected -> R.drawable.choicephoto
                    else -> 0
                }
            )
            setBackgroundResource(
                if (homeSelected) R.color.album_select_on else R.color.album_select_off
            )
            setOnClickListener(GalleryItemClickListener(this@GalleryAdapter, viewHolder, 1))
        }
        viewHolder.subscribeIcon.isVisible =
            !subscribeStatus.isSubscribing
        val pop = viewHolder.moreButton
        pop.isVisible = !hideBadge
        // Like the click listeners above, the row's position is read at tap time (a re-sort moves rows without binding them again).
        pop.setOnClickListener { PopupMenuClickListener(this, viewHolder.bindingAdapterPosition, 4).onClick(it) }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the cell itself. Every child
     * view is looked up once here, so binding does no findViewById calls.
     */
    override fun onCreateViewHolder(view: ViewGroup, vtype: Int): RecyclerView.ViewHolder {
        val view2: View = LayoutInflater.from(view.context).inflate(R.layout.grid_item, view, false)
        return GalleryItemViewHolder(view2).also {
            it.root = view2.findViewById(R.id.frame)
            it.thumbnail = view2.findViewById(R.id.resized_image)
            it.title = view2.findViewById(R.id.name)
            it.countText = view2.findViewById(R.id.count_text)
            it.selectButton = view2.findViewById(R.id.select_button)
            it.movieIcon = view2.findViewById(R.id.movie_icon)
            it.liveIcon = view2.findViewById(R.id.live_icon)
            it.leftMarks = view2.findViewById(R.id.left_marks)
            it.leftMarkTop = view2.findViewById(R.id.left_mark1)
            it.leftMarkBottom = view2.findViewById(R.id.left_mark2)
            it.leftIconA = view2.findViewById(R.id.left_icon1)
            it.leftIconB = view2.findViewById(R.id.left_icon2)
            it.rightMarks = view2.findViewById(R.id.right_marks)
            it.rightMarkTop = view2.findViewById(R.id.right_mark1)
            it.rightMarkBottom = view2.findViewById(R.id.right_mark2)
            it.rightIconA = view2.findViewById(R.id.right_icon1)
            it.rightIconB = view2.findViewById(R.id.right_icon2)
            it.favoriteIcon = view2.findViewById(R.id.favorite_icon)
            it.moreButton = view2.findViewById(R.id.button_grid_more)
            it.subscribeIcon = view2.findViewById(R.id.subscribe_icon)
        }
    }

    /**
     * The four settings are stored first so that any cell rebound during dispatch renders with
     * them.
     */
    fun submitItems(items: List<MediaItem>, subscribeStatus: SubscribeStatus, total: Int, threshold: Int, selectMode: Boolean) {
        this.subscribeStatus = subscribeStatus
        totalCount = total
        thresholdCount = threshold
        this.selectMode = selectMode
        val curItems = this.items
        // The callback compares the current list against the incoming one. Both references are
        // kept, not copied.
        val msg = MessageDiffCallback(0).apply {
            oldItems = curItems
            newItems = items
        }
        DiffUtil.calculateDiff(msg).also {
            // items must be replaced before dispatchUpdatesTo. The notify calls it makes lead
            // RecyclerView to query getItemCount and bind against the new list.
            this.items = items
            it.dispatchUpdatesTo(this)
        }
    }
}
