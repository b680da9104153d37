package app.data

import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.util.Date

/**
 * An image on the camera as the LanvoTo upload screens list it: the fields of its found-image
 * record.
 */
data class LanvoToImageSummary(
    val id: Long,
    val objectHandle: Int,
    val tookAt: Date?,
    val tookAtText: String?,
    val imageType: CameraImageType?,
    val videoType: CameraVideoType?,
    val fileName: String?,
    val rating: Int,
    val protectedState: Boolean,
    val imagePixWidth: Int,
    val imagePixHeight: Int,
    val frameRate: Int,
    val duration: Long,
    val fileSize: Long,
    val uploadStatus: SmartDeviceImageUploadStatus?,
    val storageId: Int,
    val dirNo: Int,
    val isGetImageDetailState: Boolean,
    val canUpload: Boolean,
    val isClipFolder: Int
) {
    val width: Int get() = imagePixWidth
    val height: Int get() = imagePixHeight
    val date: Date? get() = tookAt
    val isProtected: Boolean get() = protectedState
    val durationMillis: Long get() = duration
    val sizeBytes: Long get() = fileSize
    /** Its detail was read from the camera (the image load asks for the others'). */
    val loaded: Boolean get() = isGetImageDetailState
    val index: Int get() = objectHandle
}
