package app.solribex

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.camera.CameraConnectViewModel
import app.data.LanvoToImageSummary
import app.iptc2.ItemDiffCallback
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * RecyclerView adapter for Frame.io gallery items with selection support.
 */
class SummaryAdapter(
    val viewModel: CameraConnectViewModel,
    summaryList: ArrayList<LanvoToImageSummary>
) : RecyclerView.Adapter<PhotoViewHolder>() {

    lateinit var clickListener: com.google.android.gms.internal.measurement.m0_2

    lateinit var longClickListener: CallbackDispatcher

    var selectionMode: Boolean = false

    var summaries: ArrayList<LanvoToImageSummary> = summaryList

    @JvmField
    val selectedIds: ArrayList<Long> = ArrayList<Long>()

    // View holder identity -> (image id, running thumbnail job)
    val pendingJobs = LinkedHashMap<Int, kotlin.Pair<Int, Job>>()

    fun getSelectedIds(): ArrayList<Long> = selectedIds

    /**
     * Items that are not selectable or whose upload is pending are ignored.
     */
    fun recordSelection(item: LanvoToImageSummary) {
        if (!item.canUpload || isUploadPending(item.uploadStatus)) {
            return
        }
        selectedIds.add(item.id)
    }

    /**
     * The list must be an ArrayList, or the cast throws. The diff is taken against the old list
     * before it is replaced.
     */
    fun submitList(list: List<LanvoToImageSummary>) {
        val newList = list as ArrayList<LanvoToImageSummary>
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(summaries as ArrayList<Any>, newList as ArrayList<Any>))
        summaries = newList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return summaries.size
    }

    /**
     * Every view is reset first because holders are reused for other positions.
     */
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // 1. Clear previous state
        holder.thumbnail.setImageBitmap(null)
        holder.statusIcon.visibility = View.GONE
        holder.nameText.text = ""
        holder.sizeText.visibility = View.GONE
        synchronized(this.pendingJobs) {
            this.pendingJobs.remove(System.identityHashCode(holder))?.let { (handle, oldJob) ->
                oldJob.cancel()
                viewModel.cancelThumbnailRequest(handle)
            }
        }

        val item = this.summaries[position]

        // 2. Set static item data
        holder.thumbnail.tag = item.objectHandle
        holder.nameText.text = item.fileName

        // 3. Format video duration
        if (item.imageType == CameraImageType.MP4 || item.imageType == CameraImageType.MOV) {
            holder.sizeText.visibility = View.VISIBLE

            // 1. Convert milliseconds to seconds
            val totalSeconds = item.durationMillis / 1000L

            // 2. Break down into hours, minutes and seconds
            val hours = totalSeconds / 3600L
            // For 3,725,000 ms: 3725 s gives 1 h, 125 s left, so 2 m and 5 s, shown as
            // "01h02m05s".
            val minutes = (totalSeconds % 3600L) / 60L
            val seconds = totalSeconds % 60L

            // 3. Format the time string
            holder.sizeText.text = when {
                hours > 0L -> {
                    // Cap at 99h59m59s
                    if (hours >= 100L) {
                        String.format("%02dh%02dm%02ds", 99, 59, 59)
                    } else {
                        String.format("%02dh%02dm%02ds", hours, minutes, seconds)
                    }
                }
                // For 125 s: "02m05s".
                minutes > 0L -> {
                    String.format("%02dm%02ds", minutes, seconds)
                }
                else -> {
                    // Show 01s instead of 00s
                    val sanitizedSeconds = if (seconds == 0L) 1L else seconds
                    // For 999 ms, 0 s is shown as "01s".
                    String.format("%02ds", sanitizedSeconds)
                }
            }
        }

        // 4. Initial Cache Check on Main Thread
        var cachedBitmap: Bitmap? = null
        synchronized(this.viewModel.albumItems) {
            // Entries are matched by comparing the first value as an Int to the object handle. An
            // entry whose bitmap is null counts as a cache miss.
            val entry = this.viewModel.albumItems.firstOrNull { (it.first as Number).toInt() == item.objectHandle }
            if (entry != null) {
                cachedBitmap = entry.second as Bitmap?
            }
        }

        if (cachedBitmap != null) {
            holder.thumbnail.setImageBitmap(cachedBitmap)
        } else {
            // 5. Cache miss: request the thumbnail in the background
            val job = GlobalScope.launch(Dispatchers.Main) {
                // Started on Main; ThumbnailDecodeCoroutine moves the fetch to Default.
                ThumbnailDecodeCoroutine(holder, this@SummaryAdapter, item).run()
            }
            synchronized(this.pendingJobs) {
                // Keyed by holder identity so onViewRecycled can find the job from the holder.
                this.pendingJobs[System.identityHashCode(holder)] = kotlin.Pair(
                    item.objectHandle,
                    job
                )
            }
        }

        // 6. Click handlers
        val rootLayout = holder.rootLayout
        rootLayout.id = holder.bindingAdapterPosition

        rootLayout.setOnClickListener(
            LanvoToClickListener(this, item, holder, 0)
        )

        rootLayout.setOnLongClickListener(
            GalleryItemClickListener(this, item, holder, 0)
        )

        // 7. Selection and Status Icon handling
        holder.checkIcon.visibility = if (this.selectionMode) View.VISIBLE else View.INVISIBLE

        // Selectable items show as selected while their upload is pending or when chosen
        holder.checkIcon.isSelected = item.canUpload &&
                (isUploadPending(item.uploadStatus) || this.selectedIds.contains(item.id))

        // Disabled for non-selectable items and pending items
        holder.checkIcon.isEnabled = item.canUpload && !isUploadPending(item.uploadStatus)

        val c = holder.statusIcon

        // Display logic based on item status
        when (item.uploadStatus) {
            SmartDeviceImageUploadStatus.WAITING_UPLOAD -> {
                c.setImageResource(R.drawable.ic_upload_waiting)
                c.visibility = View.VISIBLE
            }

            SmartDeviceImageUploadStatus.UPLOADING -> {
                c.setImageResource(R.drawable.ic_upload_uploading)
                c.visibility = View.VISIBLE
            }

            SmartDeviceImageUploadStatus.ERROR -> {
                c.setImageResource(R.drawable.ic_upload_error)
                c.visibility = View.VISIBLE
            }

            // NORMAL is the only status that hides the icon.
            SmartDeviceImageUploadStatus.NORMAL -> {
                c.visibility = View.GONE
            }

            SmartDeviceImageUploadStatus.UPLOADED -> {
                c.setImageResource(R.drawable.ic_upload_uploaded)
                c.visibility = View.VISIBLE
            }

            else -> {
                throw kotlin.NoWhenBranchMatchedException()
            }
        }
    }


    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        val inflateView = FragmentUtils.inflateView(viewGroup, R.layout.item_upload_summary, viewGroup, false, "inflate(...)")
        return PhotoViewHolder(inflateView).apply {
            this.rootLayout = inflateView.findViewById(R.id.root_layout)
            this.thumbnail = inflateView.findViewById(R.id.thumbnail_210)
            this.statusIcon = inflateView.findViewById(R.id.frame_io_page_image_view_2)
            this.nameText = inflateView.findViewById(R.id.name_text)
            this.sizeText = inflateView.findViewById(R.id.size_text)
            this.checkIcon = inflateView.findViewById(R.id.check_icon)
        }
    }

    override fun onViewRecycled(holder: PhotoViewHolder) {
        // The bitmap is cleared so a reused holder does not show the previous image.
        synchronized(this.pendingJobs) {
            holder.thumbnail.setImageBitmap(null)
            // If the holder has no pending entry, nothing is cancelled.
            this.pendingJobs.get(System.identityHashCode(holder))?.second?.cancel()
            this.pendingJobs.get(System.identityHashCode(holder))?.first
                ?.let(viewModel::cancelThumbnailRequest)
            this.pendingJobs.remove(System.identityHashCode(holder))
        }
    }

    companion object {
        /**
         * True while an item is waiting for upload, uploading, or failed to upload.
         */
        @JvmStatic
        fun isUploadPending(status: SmartDeviceImageUploadStatus?): Boolean {
            // ERROR counts as pending, so failed items cannot be selected. Any other status, or
            // none, is not pending.
            return when (status) {
                SmartDeviceImageUploadStatus.WAITING_UPLOAD,
                SmartDeviceImageUploadStatus.UPLOADING,
                SmartDeviceImageUploadStatus.ERROR -> true

                SmartDeviceImageUploadStatus.NORMAL,
                SmartDeviceImageUploadStatus.UPLOADED -> false
                else -> false
            }
        }
    }
}
