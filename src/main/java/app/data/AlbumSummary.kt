package app.data

import android.net.Uri
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.util.Date

/**
 * One stored image as the gallery, the image detail and the upload screens show it, made from a
 * SmartDeviceImageSummary by ImageController. date is the transfer time; a rating of -2 means none;
 * hasIptc is the record's existIptc flag; exifOrientation is the record's EXIF orientation value
 * (exifOrientationRotate) the image is turned by (0 when unknown).
 */
data class AlbumSummary(
    val id: Long,
    val imageType: SmartDeviceImageType,
    val imageSize: SmartDeviceImageSize,
    val uri: Uri,
    val fileName: String,
    val date: Date,
    val uploadStatus: SmartDeviceImageUploadStatus,
    val uploadedAt: Date?,
    val voiceMemoPath: String,
    val isCropped: Boolean,
    val hasIptc: Boolean,
    val exifOrientation: Int,
    val isProtected: Boolean,
    val width: Long,
    val height: Long,
    val orientation: ImageAnalyzeOrientType,
    val lensId: Long,
    val rating: Int,
    val rawType: SmartDeviceImageRawType
)
