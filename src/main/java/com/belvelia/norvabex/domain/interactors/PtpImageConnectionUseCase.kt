/*
 * Contract for importing images from a camera connection or a URI, then reading and editing their
 * IPTC data, protection, details and analyzer or lens summaries. Progress reaches callers in two
 * ways: a single nullable ImportCallback replaced through setImportCallback, and any number of
 * ImportListener objects added and removed. processImages also takes its own optional listener.
 * The import entry points differ in which prefix, album and flag arguments they take.
 */
package com.belvelia.norvabex.domain.interactors

import android.graphics.Bitmap
import android.net.Uri

import camera.CameraImage

import com.belvelia.norvabex.domain.model.CropImageSummary
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.sage.backend.connection.CameraConnection
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzerSummary
import com.belvelia.sage.backend.data.entities.analyzer.LensNameSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

import model.ImportedImage

import java.util.Date

interface PtpImageConnectionUseCase {
    enum class IMPORT_EVENT_TYPE {
        CONNECTED, SHOOTING, PROTECTED
    }

    fun setConnectionListener(listener: CameraConnection.Listener?)

    fun setImportCallback(callback: ImportCallback?)
    fun addImportListener(listener: ImportListener)
    fun removeImportListener(listener: ImportListener)

    /**
     * Unlike the type-taking variants below, this one takes no type and accepts a nullable iptc.
     */
    fun importSingleImage(iptc: SmartDeviceImageIptc?, uri: Uri?, prefix: String?, addFavorite: Boolean, addHide: Boolean, addUserAlbum: Boolean, userAlbumName: String?)
    fun getImageIptc(imageId: Long): SmartDeviceImageIptc?
    fun setImageProtected(imageId: Long, isProtected: Boolean): Boolean
    fun resetImportState()
    fun clearImports()
    fun getImageDetail(imageId: Long): SmartDeviceImageDetail?

    fun importWithFlags(type: Int, iptc: SmartDeviceImageIptc, uri: Uri?, addFavorite: Boolean, addHide: Boolean, addUserAlbum: Boolean, userAlbumName: String, isOcn: Boolean, isNxwups: Boolean)

    fun startImport(type: Int, iptc: SmartDeviceImageIptc, uri: Uri?, prefix: String?, addFavorite: Boolean, addHide: Boolean, userAlbumName: String?)

    fun importWithOptions(type: Int, iptc: SmartDeviceImageIptc, uri: Uri?, addFavorite: Boolean, addHide: Boolean, addUserAlbum: Boolean, userAlbumName: String?)

    fun cancel()
    fun getLensNameSummaries(): MutableList<LensNameSummary?>?
    val importedImages: List<ImportedImage?>?
    fun getImportedImage(imageId: Long): ImportedImage?
    fun updateIptc(imageId: Long, iptc: SmartDeviceImageIptc?): Boolean
    fun getAnalyzerSummaries(cameraNo: String?): List<ImageAnalyzerSummary?>?

    fun registerImage(uri: Uri, fileName: String, mimeType: String, title: String, originalUri: Uri, size: Long, deviceName: String, date: Date, cropImageSummary: CropImageSummary, isEdited: Boolean): Long
    /**
     * Applies one IptcTemp to every id in imageIds and reports a single Boolean for the whole
     * batch.
     */
    fun updateIptcs(imageIds: ArrayList<Long>, iptc: IptcTemp): Boolean
    fun saveBitmap(bitmap: Bitmap, fileName: String, mimeType: String): Boolean

    fun processImages(imageIds: List<Long>, listener: ImportListener?)

    /**
     * Import events: onStart, per-image onItem and onProgress counts, error, warning and skip
     * codes, protected image ids, each registered image with its index and an isLast flag, and
     * onFinish.
     */
    interface ImportCallback {
        fun onProgress(count: Int)

        fun onError(errorCode: Int)
        fun onWarning(errorCode: Int)
        fun onSkipped(errorCode: Int)

        fun onProtected(imageIdList: MutableList<Long>?)

        fun onStart()

        fun onItem(image: CameraImage?, index: Int)

        fun onFinish()
        fun onImageRegistered(image: Pair<Long, String>?, media: SmartDeviceImageType?, index: Int, isLast: Boolean)
    }

    /**
     * Receives the ids of images whose data changed; both the list and its elements may be null.
     */
    interface ImportListener {
        fun onImagesUpdated(imageIds: MutableList<Long?>?)
    }
}
