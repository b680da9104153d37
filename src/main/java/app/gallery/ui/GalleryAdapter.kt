/*
 * Binds a list of AlbumSummary entries to gallery grid cells. Each bind resets the cell and shows
 * file name and status icons only for ids recorded in canNotReadFileCache, then starts an
 * asynchronous thumbnail load. Still images go through a six-thread Picasso instance with EXIF
 * rotation, resize and center crop. Movies launch a coroutine on the lifecycle scope, and its Job
 * is kept in loadJobs by position. Recycling a cell cancels that Job and the Picasso requests
 * tagged with the position recorded in boundPositions at bind time. Selection lives in selectedIds
 * and is redrawn through the ONLY_SELECT_BUTTON payload, and shutdown stops both Picasso instances
 * and both pools.
 */
package app.gallery.ui

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.UpdateViewType
import com.belvelia.norvabex.presentation.top.gallery.SUB_MENU_SELECT_TYPE
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import app.iptc2.ItemDiffCallback
import app.data.AlbumSummary
import app.util3.TypedHolder
import app.camera.events.CameraEventRouter
import app.solribex.GalleryItemClickListener
import app.solribex.LanvoToClickListener
import com.squareup.picasso.LruCache as PicassoCache
import com.squareup.picasso.Picasso
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// <p>ギャラリー一覧のアダプタクラス</p>

class GalleryAdapter(
    val canNotReadFileCache: LruCache<Long, Int>,
    var items: ArrayList<AlbumSummary>,
    private val exifRotation: Boolean,
    private val scope: LifecycleCoroutineScope
) : RecyclerView.Adapter<GalleryImageViewHolder>() {

    var listener: m0_2? = null

    /**
     * When true, every bound cell shows its select icon as VISIBLE; otherwise the icon is
     * INVISIBLE, so it still keeps its layout space.
     */
    var selectMode = false

    /**
     * Ids of selected items in the order they were added; getSelectedItems follows this order, and
     * every bind reads it for the select icon's state.
     */
    @JvmField val selectedIds = ArrayList<Long>()

    /**
     * Movie thumbnail Jobs keyed by adapter position and touched here only inside
     * synchronized(loadJobs); a later bind at the same position replaces the earlier entry.
     */
    val loadJobs = LinkedHashMap<Int, Job>()

    /**
     * Filled on each bind and emptied on recycle; a holder rebound before it is recycled simply
     * overwrites its entry with the new position.
     */
    private val boundPositions = HashMap<GalleryImageViewHolder, Int>()

    /**
     * Loads still image thumbnails on the six-thread executor with its own memory cache.
     */
    private val picasso: Picasso

    /**
     * Built with VideoThumbnailRequestHandler and a single-thread executor, so its requests run
     * one at a time.
     */
    val imagePicasso: Picasso

    private val executor: ExecutorService

    private val imageExecutor: ExecutorService

    /**
     * サムネイル描画サイズ。
     */
    val thumbWidth = 400
    val thumbHeight = 400

    /**
     * Both pools are created here and are released only by shutdown.
     */
    init {
        val ctx = d0_2.a().applicationContext

        executor = Executors.newFixedThreadPool(6)
            ?: throw IllegalArgumentException("Executor service must not be null.")

        // PicassoCache is Picasso's LruCache under an alias; it is separate from the
        // android.util.LruCache used for canNotReadFileCache.
        picasso = Picasso.Builder(ctx).executor(executor).memoryCache(PicassoCache(ctx)).build()

        val builder = Picasso.Builder(d0_2.a())
        builder.addRequestHandler(VideoThumbnailRequestHandler(0))
        imageExecutor = Executors.newFixedThreadPool(1)
            ?: throw IllegalArgumentException("Executor service must not be null.")
        builder.executor(imageExecutor)
        imagePicasso = builder.build()
    }

    /** Stops both Picasso instances and their thread pools; the gallery calls it when it is destroyed. */
    fun shutdown() {
        picasso.shutdown()
        imagePicasso.shutdown()
        executor.shutdown()
        imageExecutor.shutdown()
    }


    /**
     * Every child view is looked up once per holder, so binds only touch cached references. A
     * baseFileName of -1 and NORMAL status mark a holder that is not yet tied to an item.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GalleryImageViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.gallery_image_item_v2, viewGroup, false)
        val holder = GalleryImageViewHolder(view)
        holder.thumbnailLayout = view.findViewById(R.id.clayout_thumbnail)
        holder.thumbnailImage = view.findViewById(R.id.image_thumbnail)
        holder.uploadIcon = view.findViewById(R.id.image_upload)
        holder.protectIcon = view.findViewById(R.id.image_protect)
        holder.ratingIcon = view.findViewById(R.id.image_rating)
        holder.playIcon = view.findViewById(R.id.image_album_play)
        holder.captionText = view.findViewById(R.id.text_caption)
        holder.titleText = view.findViewById(R.id.text_title)
        holder.rawIcon = view.findViewById(R.id.image_raw_icon)
        holder.selectIcon = view.findViewById(R.id.image_select)

        holder.baseFileName = -1L
        holder.baseUploadStatus = SmartDeviceImageUploadStatus.NORMAL

        return holder
    }

    // メイン
    override fun onBindViewHolder(holder: GalleryImageViewHolder, i: Int) {
        bindItem(holder, i)
    }

    // 一部が更新されたときに走る関数
    override fun onBindViewHolder(holder: GalleryImageViewHolder, i: Int, payloads: MutableList<Any>) {
        val viewHolder = holder
        // Only the first payload is checked; any other payload, or an empty list, falls back to a
        // full bind.
        val updateViewType = payloads.firstOrNull()
        if (updateViewType == UpdateViewType.ONLY_SELECT_BUTTON) {
            // アイテムの選択状態のみ更新する
            val image = items[i]
            val isDisplaySelectButton = selectMode
            val visibility: Int = if (isDisplaySelectButton) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            val imageSelect = viewHolder.selectIcon
            imageSelect.visibility = visibility
            imageSelect.isSelected = selectedIds.contains(image.id)
        } else {
            bindItem(viewHolder, i)
        }
    }

    /**
     * Every view the bind may change is reset first, because holders are reused and icons,
     * captions or a bitmap from the previous item would otherwise stay visible.
     */
    private fun bindItem(viewHolder: GalleryImageViewHolder, i: Int) {
        // サムネイル描画
        viewHolder.thumbnailImage.setImageBitmap(null)
        viewHolder.uploadIcon.visibility = View.GONE
        viewHolder.ratingIcon.visibility = View.GONE
        viewHolder.playIcon.visibility = View.GONE
        viewHolder.protectIcon.visibility = View.GONE
        viewHolder.captionText.visibility = View.GONE
        viewHolder.captionText.text = ""
        viewHolder.titleText.text = ""
        viewHolder.baseFileName = -1L
        viewHolder.baseUploadStatus = SmartDeviceImageUploadStatus.NORMAL

        // Recorded before any load starts, so onViewRecycled can cancel the Job and tag for
        // exactly this position.
        boundPositions[viewHolder] = i
        val image = items[i]
        val context = viewHolder.thumbnailImage.context
        val imageType = image.imageType
        val isMovie = (imageType == SmartDeviceImageType.MOV || imageType == SmartDeviceImageType.MP4)
        val id = image.id

        // 読み込めなかったファイルはファイル名などを表示する
        when {
            // Only items whose id is in canNotReadFileCache get text and icons here. For the rest,
            // the title stays empty and the upload, rating and protect icons stay GONE. A null
            // file name leaves the reset state, a movie shows just its name, and a still image
            // also gets its upload, rating and protect icons.
            canNotReadFileCache.get(id) != null -> {
                val fileName = queryFileName(viewHolder.titleText.context, image)
                when {
                    fileName == null -> {
                        // ファイル名が取得できない場合は何もしない
                    }
                    isMovie -> {
                        viewHolder.titleText.text = fileName
                    }
                    else -> {
                        val uploadStatus = image.uploadStatus
                        viewHolder.baseUploadStatus = uploadStatus
                        viewHolder.baseFileName = image.id
                        setUploadIcon(viewHolder.uploadIcon, uploadStatus)
                        // The rating icon depends on whether the voice memo file exists; an empty
                        // path counts as absent.
                        viewHolder.ratingIcon.visibility = if (fileExists(image.voiceMemoPath)) View.VISIBLE else View.GONE
                        viewHolder.titleText.text = fileName
                        viewHolder.protectIcon.visibility = if (image.isProtected) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        if (isMovie) {
            // ムービーの場合
            val job = scope.launch(Dispatchers.Default) {
                loadVideoThumbnail(context, image, this@GalleryAdapter, viewHolder, i)
            }
            synchronized(loadJobs) {
                loadJobs[i] = job
            }

            // The Job is stored before the completion handler is registered; if the Job has
            // already finished, invokeOnCompletion runs the handler at once.
            val callback = RemoveJobCallback(this, i)
            job.invokeOnCompletion(callback)
        } else {
            // exif の向き情報から回転角を決める
            val orientation = image.exifOrientation
            // EXIF orientations 3, 6 and 8 are the plain rotations of 180, 90 and 270 degrees
            // clockwise. Mirrored or unknown values, or a false exifRotation, leave 0. For
            // example, orientation 6 gives rotate(90f).
            var degrees = 0.0f
            if (exifRotation) {
                when (orientation) {
                    3 -> degrees = 180.0f
                    6 -> degrees = 90.0f
                    8 -> degrees = 270.0f
                }
            }

            // The tag is the prefix plus the position, for example GalleryAdapter_12 for position
            // 12, which is the same string onViewRecycled cancels.
            val tag = "${"GalleryAdapter_"}${i}"
            // The image is decoded to 400x400 and center-cropped, so non-square images lose their
            // edges.
            picasso.load(image.uri)
                .tag(tag)
                .rotate(degrees)
                .resize(thumbWidth, thumbHeight)
                .centerCrop()
                .into(viewHolder.thumbnailImage, ThumbnailCallback(this, image, viewHolder, context))
        }

        val imageClayoutThumbnail = viewHolder.thumbnailLayout
        // The layout's view id is overwritten with the holder's adapter position at bind time.
        imageClayoutThumbnail.id = viewHolder.bindingAdapterPosition
        imageClayoutThumbnail.setOnClickListener(
            LanvoToClickListener(this, image, viewHolder, 1)
        )
        imageClayoutThumbnail.setOnLongClickListener(
            GalleryItemClickListener(
                this,
                image,
                viewHolder,
                1
            )
        )

        val isDisplaySelectButton = selectMode
        val selectedId = image.id
        // Same select icon rule as the payload-only path, so a full bind and a partial bind draw
        // it the same way.
        val p2: Int = if (isDisplaySelectButton) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        val m3 = viewHolder.selectIcon
        m3.visibility = p2
        m3.isSelected = selectedIds.contains(selectedId)

        // The raw icon appears only for the HLG raw type; every other raw type hides it.
        if (image.rawType == SmartDeviceImageRawType.HLG) {
            viewHolder.rawIcon.visibility = View.VISIBLE
        } else {
            viewHolder.rawIcon.visibility = View.GONE
        }
    }


    /**
     * bindingAdapterPosition is -1 once the item is gone from the adapter. The job key and tag are
     * therefore built from the position the holder was bound at.
     */
    override fun onViewRecycled(holder: GalleryImageViewHolder) {
        val viewHolder = holder
        // If no position was recorded, the holder's current bindingAdapterPosition is used
        // instead.
        val position = boundPositions.remove(viewHolder) ?: viewHolder.bindingAdapterPosition
        synchronized(loadJobs) {
            // The Job is only cancelled here and is not removed from the map; a cancelled Job
            // still completes, so its completion handler runs.
            val job = loadJobs[position]
            if (job != null) {
                job.cancel()
            }
        }
        val tag = "${"GalleryAdapter_"}${position}"
        // Pending requests with this position's tag are cancelled on both Picasso instances.
        picasso.cancelTag(tag)
        imagePicasso.cancelTag(tag)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The list is cleared first so no id appears twice, then every item's id is added in list
     * order. The payload limits the rebind to the select icons.
     */
    fun selectAll() {
        selectedIds.clear()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next().id
            selectedIds.add(id)
        }
        notifyItemRangeChanged(0, items.size, UpdateViewType.ONLY_SELECT_BUTTON)
    }

    /**
     * Empties the selection and redraws only the select icons of all rows.
     */
    fun clearSelection() {
        selectedIds.clear()
        notifyItemRangeChanged(0, items.size, UpdateViewType.ONLY_SELECT_BUTTON)
    }

    /**
     * Rebuilds the selection from scratch and returns its size. SELECT_ALL takes every item,
     * SELECT_FTP_SUCCESS only UPLOADED items, SELECT_FTP_FAIL only ERROR items, and SELECT leaves
     * it empty. For example, items with UPLOADED, ERROR and NORMAL status plus SELECT_FTP_FAIL
     * give 1. No change notification is sent, so the icons change only when the caller notifies
     * the adapter.
     */
    fun selectByType(type: SUB_MENU_SELECT_TYPE): Int {
        selectedIds.clear()
        items.forEach {
            when (type) {
                SUB_MENU_SELECT_TYPE.SELECT_ALL ->
                    selectedIds.add(it.id)
                SUB_MENU_SELECT_TYPE.SELECT_FTP_SUCCESS -> {
                    if (it.uploadStatus == SmartDeviceImageUploadStatus.UPLOADED)
                        selectedIds.add(it.id)
                }
                SUB_MENU_SELECT_TYPE.SELECT_FTP_FAIL -> {
                    if (it.uploadStatus == SmartDeviceImageUploadStatus.ERROR)
                        selectedIds.add(it.id)
                }
                SUB_MENU_SELECT_TYPE.SELECT -> {}
            }
        }
        return selectedIds.size
    }

    /**
     * Maps each selected id to the first item with that id, in selection order. Every selected id
     * must still be present in items; otherwise first throws NoSuchElementException, for example
     * after updateItems has dropped that item.
     */
    fun getSelectedItems(): ArrayList<AlbumSummary> {
        val selectedImageSummaries = ArrayList<AlbumSummary>()
        selectedIds.forEach { id ->
            selectedImageSummaries.add(items.first { item -> item.id == id })
        }
        return selectedImageSummaries
    }

    // 選択中のうちファイル名を取得できる静止画 (JPEG / RAW) の ID を返す
    fun getSelectedStillImageIds(context: Context): ArrayList<Long> {
        // Selection order is kept. Each selected item costs one content resolver query, and JPEG
        // or RAW items whose name query returns null are left out.
        val stillImages = ArrayList<AlbumSummary>()
        for (item in getSelectedItems()) {
            if (queryFileName(context, item) != null) {
                val type = item.imageType
                if (type == SmartDeviceImageType.STILL_JPEG || type == SmartDeviceImageType.RAW) {
                    stillImages.add(item)
                }
            }
        }
        val ids = ArrayList<Long>(stillImages.size)
        for (item in stillImages) {
            ids.add(item.id)
        }
        return ids
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change the
     * selection.
     */
    fun getSelectedIds(): ArrayList<Long> = selectedIds



    /**
     * The diff is computed against the current list. items is replaced before dispatching, so the
     * adapter already reports the new size when RecyclerView handles the notifications. newItems
     * must be an ArrayList, since it is cast to one and stored.
     */
    fun updateItems(newItems: List<AlbumSummary>) {
        val callback = ItemDiffCallback(2)
        @Suppress("UNCHECKED_CAST")
        callback.oldItems = items as ArrayList<Any>
        val newList = newItems as ArrayList<AlbumSummary>
        @Suppress("UNCHECKED_CAST")
        callback.newItems = newList as ArrayList<Any>
        val diffResult = DiffUtil.calculateDiff(callback)
        items = newList
        diffResult.dispatchUpdatesTo(this)
    }

    fun queryFileName(context: Context, item: AlbumSummary): String? {
        val uri = item.uri
        // Below Android 11 (API level R), the _data path column is read; from R onward,
        // DISPLAY_NAME is read. A null cursor or an empty result gives null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val queryCols = arrayOf("_data")
            val cursor = context.contentResolver.query(uri, queryCols, null, null, null)
            if (cursor != null)
                try {
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    // Keeps the text after the last slash. For example, /sdcard/DCIM/IMG_0001.JPG
                    // gives IMG_0001.JPG, and a path without a slash is returned whole. A read
                    // failure returns null, and finally closes the cursor.
                    val path = cursor.getString(0)!!
                    return path.substring(path.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    return null
                } finally {
                    cursor.close()
                }
        } else {
            val queryCols = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
            val cursor = context.contentResolver.query(uri, queryCols, null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                        // The name is returned only when the column holds a string. A missing
                        // column is caught, printed, and falls through to null after the cursor is
                        // closed.
                        return if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) cursor.getString(index) else null
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } finally {
                        cursor.close()
                    }
                } else {
                    cursor.close()
                }
            }
        }
        return null
    }

    /**
     * Ties the holder to the item's id. The caption is shown only when fileName is non-empty and
     * isManager is true, and its text is set even while it is hidden.
     */
    fun bindCaption(
        viewHolder: GalleryImageViewHolder,
        date: AlbumSummary,
        isManager: Boolean,
        fileName: String
    ) {
        viewHolder.baseFileName = date.id

        val caption2 = viewHolder.captionText
        val isEmpty = fileName.isEmpty()
        val visibility = if (isEmpty) {
            View.GONE
        } else {
            if (isManager) View.VISIBLE else View.GONE
        }
        caption2.visibility = visibility
        caption2.text = fileName
    }

    /**
     * An empty name returns false without touching the file system; any other name is checked as
     * the path given.
     */
    fun fileExists(filename: String): Boolean {
        if (filename.isEmpty()){
            return false
        }
        val file = File(filename)
        return file.exists()
    }

    /**
     * NORMAL and any status not listed hide the icon; each of the four transfer states shows its
     * own drawable.
     */
    fun setUploadIcon(view: ImageView, uploadStatus: SmartDeviceImageUploadStatus) {
        when (uploadStatus) {
            SmartDeviceImageUploadStatus.NORMAL -> {
                view.visibility = View.GONE
            }
            SmartDeviceImageUploadStatus.WAITING_UPLOAD -> {
                view.setImageResource(R.drawable.lanvoto3_icon_ftp_waitinguploading)
                view.visibility = View.VISIBLE
            }
            SmartDeviceImageUploadStatus.UPLOADING -> {
                view.setImageResource(R.drawable.lanvoto3_icon_ftp_uploading)
                view.visibility = View.VISIBLE
            }
            SmartDeviceImageUploadStatus.UPLOADED -> {
                view.setImageResource(R.drawable.lanvoto3_icon_ftp_uploaded)
                view.visibility = View.VISIBLE
            }
            SmartDeviceImageUploadStatus.ERROR -> {
                view.setImageResource(R.drawable.lanvoto3_icon_ftp_error)
                view.visibility = View.VISIBLE
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

}
