package app.libversion

import android.graphics.Bitmap
import app.capture.CropCallback
import app.capture.CropFragment
import capture.CropUiRunnable
import message.NotificationMessage
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * One small class that plays several roles, each fixed by kind when it is made. target is the
 * object the role works for (a fragment, adapter or view model); the code that handles the role
 * reads it back. Kinds in use: 14 stored-camera list (WifiConnectFragment), 21 converted-image
 * store of ImageStorageWriter, 22 crop result (the crop fragment), 23 video file-type list (LanvoToFileTypeFragment), 25 photo info (PhotoDetailFragment),
 * 26 camera events (LanvoToSettingsFragment), 27 upload state (C2cUploadViewModel), 29 filter rows
 * (GalleryFilteringAdapter2). One made from a notice index text holds its entries in messages.
 */
class BoundedCache(@JvmField val kind: Int, @JvmField val target: Any?) : CropCallback {

    constructor(kind: Int) : this(kind, null)

    /**
     * The notice index entries, one per messageLang element (attributes lang and id, as in the
     * message lists); null when the text is not well-formed XML.
     */
    @JvmField
    var messages: ArrayList<NotificationMessage>? = null

    constructor(index: String?) : this(0, null) {
        val document = parseDocument(index) ?: return
        val elements = document.getElementsByTagName("messageLang")
        val list = ArrayList<NotificationMessage>()
        for (i in 0 until elements.length) {
            val element = elements.item(i) as Element
            list.add(NotificationMessage(element.getAttribute("lang"), element.getAttribute("id")))
        }
        messages = list
    }

    /** The role's callback: the object given as target. */
    val callback: Any?
        get() = target

    /** Kind 21: converted copies, by source file path. */
    private val converted = HashMap<String, String>()

    /** Kind 21: records that path holds the converted copy of source; false if another source has it. */
    fun store(bitmap: Bitmap, source: String?, path: String): Boolean {
        val owner = converted.entries.firstOrNull { it.value == path }?.key
        if (owner != null && owner != source) return false
        converted[source ?: path] = path
        return true
    }

    /** Kind 21: writes the converted bitmap to path as a JPEG (folder is the album it is meant for). */
    fun save(bitmap: Bitmap, path: String, folder: String?): Boolean = try {
        java.io.File(path).parentFile?.mkdirs()
        java.io.FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: java.io.IOException) {
        false
    }

    /** Kind 22: the crop failed or its copy could not be saved; the progress dialog closes. */
    override fun onCropFailed() {
        val fragment = target as CropFragment
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 2))
        fragment.isCropped = false
    }

    override fun onSaveFailed() = onCropFailed()

    /** Kind 22: the cropped copy was saved; the crop screen closes. */
    override fun onSaveCompleted(id: Long) {
        val fragment = target as CropFragment
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 3))
        fragment.isCropped = false
    }

    companion object {
        /** Parses an XML text; null when the text is null or not well-formed XML. */
        @JvmStatic
        fun parseDocument(xml: String?): Document? {
            if (xml == null) return null
            return try {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml)))
            } catch (e: Exception) {
                null
            }
        }
    }
}
