/*
 * Binds AlbumSummary items into cells that hold a SubsamplingScaleImageView and an icon. Pictures
 * load straight from their uri. MOV and MP4 items get a movie thumbnail, loaded in a coroutine on
 * the lifecycle scope and stored as the holder's loadJob. That job is cancelled on every rebind
 * and when the view is recycled, so stale work does not land in a reused cell. When
 * applyOrientation is set, EXIF orientation becomes the view's rotation, and the icon shows only
 * for HLG items.
 */
package app.capture

import android.media.ExifInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.data.AlbumSummary
import app.debounce.MediaUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class ImageListAdapter(private val scope: LifecycleCoroutineScope,
                       private val applyOrientation: Boolean) :
    RecyclerView.Adapter<ImageViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the caller has to trigger a refresh.
     */
    var items: List<AlbumSummary> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val vh = holder
        // Cancels a thumbnail load still running for the item this holder showed before.
        vh.loadJob?.cancel()
        val image = items[position]
        val view = vh.subsamplingView

        // When applyOrientation is false, orientation is not touched and keeps whatever value the
        // view already had.
        if (applyOrientation) {
            when (image.exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> view.orientation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> view.orientation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> view.orientation = 270
                else -> view.orientation = 0
            }
        }

        // neutral_7 stays as the background until an image arrives; neutral_5 marks a failed load.
        view.setBackgroundResource(R.color.neutral_7)
        val type = image.imageType
        if (type == SmartDeviceImageType.MOV || type == SmartDeviceImageType.MP4) {
            vh.loadJob = scope.launch {
                // Clears the previous image before the thumbnail arrives.
                vh.subsamplingView.recycle()
                val context = vh.subsamplingView.context

                // A path that cannot be resolved becomes "" and goes on to the thumbnail lookup.
                val movieFilePath = MediaUtils.getFilePath(context, image.uri) ?: ""

                val thumbnail = async(Dispatchers.IO) {
                    MediaUtils.getMovieThumbnail(movieFilePath)
                }.await()

                if (thumbnail == null) {
                    vh.subsamplingView.setBackgroundResource(R.color.neutral_5)
                } else {
                    // With a null config, no image is set and the cell keeps its neutral_7
                    // background.
                    val config = thumbnail.config
                    if (config != null) {
                        vh.subsamplingView.setImage(
                            ImageSource.bitmap(
                                thumbnail.copy(
                                    config, false
                                )
                            )
                        )
                        // Reset the scale once the view has a size
                        vh.subsamplingView.doOnLayout {
                            // The scale is reset only if the holder is still bound to the same
                            // position when layout happens.
                            if (vh.bindingAdapterPosition == position) {
                                vh.subsamplingView.resetScaleAndCenter()
                            }
                        }
                    }
                }
            }
        } else {
            // Picture loads run inside the view itself, so no job is kept for them.
            vh.loadJob = null

            val imageSource = ImageSource.uri(image.uri)
            view.setImage(imageSource)
        }
        // The listener is set for both videos and pictures: onReady and onImageLoadError clear
        // loadJob, and an error also switches to the neutral_5 background.
        view.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                vh.loadJob = null
            }

            override fun onImageLoaded() {
            }

            override fun onPreviewLoadError(e: Exception?) {
            }

            override fun onImageLoadError(e: Exception?) {
                vh.subsamplingView.setBackgroundResource(R.color.neutral_5)
                vh.loadJob = null
            }

            override fun onTileLoadError(e: Exception?) {
            }

            override fun onPreviewReleased() {
            }
        })
        if (image.rawType != SmartDeviceImageRawType.HLG) {
            vh.imageView.visibility = View.GONE
        } else {
            vh.imageView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cell_extended_preview_image, viewGroup, false)
        val holder = ImageViewHolder(view)
        holder.subsamplingView = view.findViewById(R.id.subsamplingView)
        holder.imageView = view.findViewById(R.id.icon)
        return holder
    }

    /**
     * Cancels any pending thumbnail and frees the view's image, so a recycled cell starts empty.
     */
    override fun onViewRecycled(viewHolder: ImageViewHolder) {

        val vh = viewHolder
        vh.loadJob?.cancel()
        vh.subsamplingView.recycle()
    }
}
