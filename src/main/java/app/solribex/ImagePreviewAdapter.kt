/*
 * A RecyclerView adapter that shows each LanvoToImageSummary in a zoomable scale image view. On
 * bind it reuses a bitmap already decoded in viewModel.imageItems, matched by objectHandle. If
 * none is found, it launches loadThumbnail on the main dispatcher. Scale settings are applied
 * immediately when the view is laid out, or deferred to a layout listener otherwise.
 */
package app.solribex

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.CameraConnectViewModel
import app.data.LanvoToImageSummary
import app.libversion.BoundedCache
import app.util.FragmentUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImagePreviewAdapter(
    val viewModel: CameraConnectViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before any item with a cached bitmap is bound, or the lateinit access below
     * throws.
     */
    lateinit var updateInfoListener: BoundedCache
    var images: ArrayList<LanvoToImageSummary> = arrayListOf()

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ScaleImageViewHolder
        // A reused holder may still show the previous item, so its image is recycled and the
        // thumbnail hidden (8 is View.GONE).
        holder.scaleImage.recycle()
        holder.thumbnail.setVisibility(8)

        val summary = images[position]

        // Look up an already decoded bitmap for this image, if any
        val bitmap: Bitmap? = synchronized(viewModel.imageItems) {
            viewModel.imageItems.firstOrNull { it.first == summary.objectHandle }?.second
        }

        holder.scaleImage.setBackgroundResource(R.color.black_title_bar)

        if (bitmap != null) {
            val config = bitmap.config
            // A bitmap whose config is null is neither shown nor reported to updateInfoListener.
            if (config != null) {
                // The view gets its own immutable copy rather than the cached bitmap.
                val bitmapCopy = bitmap.copy(config, false)
                holder.scaleImage.setImage(ImageSource.bitmap(bitmapCopy))
                val imageView = holder.scaleImage
                if (imageView.isLaidOut && !imageView.isLayoutRequested) {
                    // The holder may have been rebound to another position meanwhile, so the scale
                    // is reset only if it still shows this item.
                    if (holder.getBindingAdapterPosition() == position) {
                        holder.scaleImage.resetScaleAndCenter()
                        holder.scaleImage.maxScale = 10.0f
                        holder.scaleImage.setDoubleTapZoomScale(10.0f)
                    }
                } else {
                    imageView.addOnLayoutChangeListener(ScaleOnLayoutListener(holder, position, 0))
                }
                updateInfoListener.update(summary)
            }
        } else {
            GlobalScope.launch(
                context = Dispatchers.Main,
                block = { loadThumbnail(holder, this@ImagePreviewAdapter, summary, position) }
            )
        }

        holder.scaleImage.setOnImageEventListener(ImageLoadErrorListener(holder))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = FragmentUtils.inflateView(viewGroup, R.layout.view_image_preview, viewGroup, false, "inflate(...)")
        val holder = ScaleImageViewHolder(itemView)
        holder.scaleImage = itemView.findViewById(R.id.scale_image)
        holder.thumbnail = itemView.findViewById(R.id.thumbnail)
        return holder
    }
}
