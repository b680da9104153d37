/*
 * Shared helpers for media screens. They format counts, dates, durations and frame-rate labels,
 * and read frame rate, duration and a first frame from video files. They also decode and rotate
 * bitmaps, map live-view coordinates through a rotation direction, and pick help page addresses.
 * Several helpers return an empty string or null on bad input rather than throwing.
 * getMovieThumbnail shares LiveViewCaches with other callers, checking the frame cache and failure
 * markers before it takes a decode permit. The mutable fields are process-wide state of the
 * singleton, and startDelayClick writes frameRateLoading and loadJob together under lock.
 */
package app.debounce

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import com.belvelia.norvabex.utils.BitmapRotate
import com.belvelia.norvabex.utils.FrameRateValue
import com.belvelia.norvabex.utils.StringUtils.UrlKey
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import app.util.ExceptionMessages
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object MediaUtils {
    /**
     * Monitor that startDelayClick holds while it sets frameRateLoading and loadJob together.
     */
    val lock = Any()
    var decoding = false
    @JvmField
    var paused = false
    var cancelled = false
    var lastBitmap: Bitmap? = null
    /**
     * Holds the latest tap-blocking delay job, and each startDelayClick call replaces it.
     */
    var loadJob: Job? = null
    @JvmField
    var frameRateLoading: Boolean = false

    /**
     * Blocks taps for 400 ms; the delay job is kept in [loadJob] so that a caller holding [lock]
     * can cancel it and release the taps early.
     */
    fun startDelayClick() {
        synchronized(lock) {
            frameRateLoading = true
            loadJob = GlobalScope.launch(Dispatchers.Main) { delayedDispatchCoroutine(400L) }
        }
    }

    /**
     * Resolves a content URI through its MediaStore DATA column and a file URI through its path.
     * Any other scheme, a null cursor or an empty result gives null, and getColumnIndexOrThrow
     * throws if the provider has no such column.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        var path: String? = null
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    path =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                }
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }
        return path
    }

    /**
     * Parses a timestamp and prints it again in a form chosen by language code, and a parse
     * failure returns null.
     */
    fun formatDisplayDate(date: String, langCode: String): String? {
        try {
            @SuppressLint("SimpleDateFormat") val originFormatSpec =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val dateObj = originFormatSpec.parse(date)
            if (dateObj != null) {
                // zh-CN and ja give a year-month-day form with CJK unit markers, while en and
                // every other code give MM/dd/yy with a two-digit year.
                val formatOutSpec: SimpleDateFormat = when (langCode) {
                    "zh-CN" -> {
                        @SuppressLint("SimpleDateFormat") val formatter =
                            SimpleDateFormat("yyyy年MM月dd日")
                        formatter
                    }

                    "en" -> {
                        @SuppressLint("SimpleDateFormat") val formatter = SimpleDateFormat("MM/dd/yy")
                        formatter
                    }

                    "ja" -> {
                        @SuppressLint("SimpleDateFormat") val formatter = SimpleDateFormat("yyyy年MM月dd日")
                        formatter
                    }

                    else -> {
                        @SuppressLint("SimpleDateFormat") val formatter = SimpleDateFormat("MM/dd/yy")
                        formatter
                    }
                }
                return formatOutSpec.format(dateObj)
            } else {
                return ""
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun unescapeHtml(text: String): Spanned? {
        if (text.isEmpty()) {
            return null
        }
        var escaped = text
        // &amp; is replaced first, so "&amp;lt;" becomes "<". The result is then parsed as HTML,
        // so decoded tags turn into markup.
        escaped = text.replace("&amp;", "&")
        escaped = escaped.replace("&lt;", "<")
        escaped = escaped.replace("&gt;", ">")
        escaped = escaped.replace("&quot;", "\"")
        escaped = escaped.replace("&apos;", "'")
        // Compact mode separates block elements with single line breaks instead of blank lines.
        val result: Spanned = Html.fromHtml(escaped, Html.FROM_HTML_MODE_COMPACT)
        return result
    }

    /**
     * Negative counts give an empty string, and fractions are truncated rather than rounded
     * because the division is done on Long values.
     */
    fun formatCount(count: Long): String {
        if (count < 0) return ""
        return when {
            count < 1000 -> String.format(Locale.getDefault(), "%d", count)

            count < 100000 -> {
                // 1k 到 99.9k，保留一位小数
                val intVal = count / 100
                val result = intVal / 10.0f
                String.format(Locale.getDefault(), "%.1fk", result)
            }

            else -> {
                // 100k 及以上，不保留小数
                val intVal = count / 1000
                String.format(Locale.getDefault(), "%dk", intVal)
            }
        }
    }

    // 仅支持部分常用帧率，否则显示帧率数值
    fun frameRateLabel(value: Int): String {
        val frameRateValue = FrameRateValue.entries.find { it.value == value }
        return frameRateValue?.display ?: value.toString()
    }

    /**
     * Returns the frame rate of the first video track that reports KEY_FRAME_RATE, as its label
     * plus p. If no track reports it, or on an IOException, the result is an empty string.
     */
    fun getMovieFrameRate(filePath: String): String {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(filePath)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime != null && mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        val frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                        return frameRateLabel(frameRate) + "p"
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // finally releases the extractor on the early return too, and on exceptions other than
            // IOException, which still propagate.
            extractor.release()
        }
        return ""
    }

    /**
     * Returns a first frame for the file, serving a non-recycled cached frame first and skipping
     * paths already marked as failed in LiveViewCaches.bitmapCache.
     */
    fun getMovieThumbnail(filePath: String): Bitmap? {
        // 先查 frameCache
        val cachedBitmap = LiveViewCaches.frameCache[filePath]
        // A recycled cached bitmap falls through and is decoded again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled) return cachedBitmap

        // 之前解码失败，直接返回 null
        val failFlag = LiveViewCaches.bitmapCache[filePath]
        if (failFlag != null) return null

        // decodeSemaphore limits how many decodes run at once, and the release in the outer
        // finally returns the permit even if caching throws.
        LiveViewCaches.decodeSemaphore.acquire()
        try {
            val retriever = MediaMetadataRetriever()
            var bitmap: Bitmap? = null
            try {
                retriever.setDataSource(filePath)
                // OPTION_CLOSEST_SYNC takes the sync frame nearest time 0, so frames between sync
                // points need not be decoded.
                bitmap = retriever.getFrameAtTime(
                    0,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
            } catch (_: Throwable) {
                // ignore
            } finally {
                retriever.release()
            }
            if (bitmap != null) {
                LiveViewCaches.frameCache.put(filePath, bitmap)
            } else {
                // 标记解码失败，防止重复尝试
                LiveViewCaches.bitmapCache.put(filePath, -1)
            }
            return bitmap

        } finally {
            LiveViewCaches.decodeSemaphore.release()
        }
    }

    /**
     * Reads the duration metadata in milliseconds and formats it. Missing metadata becomes 0,
     * which formats as an empty string, and any exception, including a non-numeric value, also
     * leaves the result empty.
     */
    fun getMovieDuration(filePath: String): String {
        val retriever = MediaMetadataRetriever()
        var duration: String = ""
        try {
            retriever.setDataSource(filePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationLong = durationStr?.toLong() ?: 0L
            duration = formatDuration(durationLong)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return duration
    }

    /**
     * Builds a label with two-digit fields and leaves out leading zero units: 3725000 ms gives
     * 01h02m05s, 65000 gives 01m05s, 60000 gives 01m and 0 gives an empty string.
     */
    fun formatDuration(ms: Long): String {
        val totalSeconds = ms / 1000
        // 359999 s is 99h59m59s, the largest value that two-digit hours can show, so longer clips
        // are capped at it.
        if (totalSeconds > 359999) {
            return "99h59m59s"
        }
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(String.format("%02dh", hours))
        }
        if (minutes > 0 || hours > 0) {
            sb.append(String.format("%02dm", minutes))
        }
        // A clip of 1 to 999 ms truncates to 0 s but is shown as 01s so the label is not empty,
        // while zero seconds are left out when a larger unit is present.
        if (seconds > 0 || ms in 1L..999L) {
            sb.append(String.format("%02ds", if (seconds > 0) seconds else 1))
        }
        return sb.toString()
    }


    // 将相机坐标按LiveViewRotationDirection旋转映射到UI坐标
    fun mapX(
        x: Float,
        y: Float,
        width: Int,
        height: Int,
        dir: CameraLiveViewRotationDirection?
    ): Float =
        when (dir) {
            // With width 100, height 50 and the point (10, 20), Rotate180 gives x 90, Rotate90
            // gives 50 - 20 = 30 and Rotate270 gives 20. A null or any other direction leaves x
            // unchanged.
            CameraLiveViewRotationDirection.Standard -> x
            CameraLiveViewRotationDirection.Rotate180 -> width - x
            CameraLiveViewRotationDirection.Rotate90 -> height - y
            CameraLiveViewRotationDirection.Rotate270 -> y
            else -> x
        }

    fun mapY(
        x: Float,
        y: Float,
        width: Int,
        height: Int,
        dir: CameraLiveViewRotationDirection?
    ): Float =
        when (dir) {
            // For the same point, y becomes 30 for Rotate180, 10 for Rotate90 and 100 - 10 = 90
            // for Rotate270. Quarter turns swap the axes, so mapX and mapY must be given the same
            // dir and dimensions.
            CameraLiveViewRotationDirection.Standard -> y
            CameraLiveViewRotationDirection.Rotate180 -> height - y
            CameraLiveViewRotationDirection.Rotate90 -> x
            CameraLiveViewRotationDirection.Rotate270 -> width - x
            else -> y
        }

    /**
     * Swaps width and height for quarter turns so the size matches the output of mapX and mapY,
     * and other directions, including null, return the same src instance.
     */
    fun getRotatedSize(src: CameraLiveViewSize, dir: CameraLiveViewRotationDirection?): CameraLiveViewSize {
        val w = src.width
        val h = src.height
        return when (dir) {
            CameraLiveViewRotationDirection.Rotate90,
            CameraLiveViewRotationDirection.Rotate270 -> CameraLiveViewSize(src.height, src.width)
            else -> src
        }
    }

    /**
     * Creates a bitmap rotated by rotation.value degrees with filtering on for smoother
     * resampling, and does not recycle the source here.
     */
    fun rotateBitmap(bitmap: Bitmap, rotation: BitmapRotate): Bitmap {
        val matrix = Matrix().apply { postRotate(rotation.value.toFloat()) }
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Decodes bytes with BitmapFactory and rotates the result unless rotation is ROTATE_0. Null
     * data, undecodable bytes, an OutOfMemoryError or any other exception all yield null, and the
     * last two are logged first.
     */
    fun decodeBitmap(data: ByteArray?, rotation: BitmapRotate): Bitmap? {
        if (data != null) {
            try {
                val options = BitmapFactory.Options()
                val result = BitmapFactory.decodeByteArray(
                    data,
                    0,
                    data.size,
                    options
                )
                var bitmap = result
                if (bitmap != null) {
                    if (rotation != BitmapRotate.ROTATE_0) {
                        bitmap = rotateBitmap(bitmap, rotation)
                    }
                    return bitmap
                }
            } catch (e: OutOfMemoryError) {
                ExceptionMessages.log(e)
            } catch (e: Exception) {
                ExceptionMessages.log(e)
            }
        }
        return null
    }

    /**
     * Maps a UrlKey value string to a page address. Licence keys point to bundled asset HTML
     * files, other known keys to online help or policy pages, and any unknown key to a general
     * site root.
     */
    fun getHelpUrl(key: String): String {
        val localeKey = Locale.getDefault()
        val languageKey = localeKey.language
        val countryKey = localeKey.country
        val flavorKey: BuildFlavor = BuildFlavor.WW
        val eulaSuffix = if (BuildFlavor.NICS_PAID == BuildFlavor.NICS_TRIAL) "zh-CN_free" else "zh-CN_paid"

        return when (key) {
            UrlKey.EULA.value -> {
                "file:///android_asset/eula_${eulaSuffix}.html"
            }

            UrlKey.FIREBASE_EULA.value -> {
                "file:///android_asset/firebase_zh-CN.html"
            }

            UrlKey.HELP.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/"
            }

            UrlKey.PRIVACYPOLICY_EULA.value -> {
                "https://help.vendor.example/privacy_policy/mobileapp/Android/index.html"
            }

            UrlKey.GUIDE1.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/01_about_01.html"
            }

            UrlKey.GUIDE2.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/01_about_02.html"
            }

            UrlKey.CAMERA_SETTING_HELP.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/09_menu_00.html"
            }

            UrlKey.WIFI_HELP_ICON.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/03_connect_02.html"
            }

            UrlKey.AC_HELP_ICON.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/06_remote_04.html"
            }

            UrlKey.ICP.value -> {
                "https://beian.miit.gov.cn/#/home"
            }

            UrlKey.FRAME_IO_HELP.value -> {
                "https://help.vendor.example/onlinehelp/mobileapp/Android/09_lanvoto_02.html"
            }
            UrlKey.RECOMMENDED_CABLE_HELP.value -> "https://help.vendor.example/onlinehelp/mobileapp/Android/03_connect_01.html"

            else -> {
                "https://www.vendor.example/"
            }
        }
    }


}
