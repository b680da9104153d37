package app.camera

import app.data.LanvoToImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary
import functions.NoArgFunction
import app.backend.SmartDeviceImageHandler

// Looks up the image summary for an index and forwards it when its type is selected.
class LanvoToSummaryCallback(
    private val fragment: CameraConnectViewModel,
    private val index: Int
) : NoArgFunction {
    override fun invoke(): Any {
        // Nothing is looked up or sent unless uploading; invoke always returns Unit.
        if (fragment.isUploading) {
            // The cast throws ClassCastException if the store's image handler is not a SmartDeviceImageHandler.
            val store = (fragment.cameraManager.store.b as SmartDeviceImageHandler).session
            // A RuntimeException from the lookup is treated like a missing summary, so this index
            // is skipped without sending anything.
            val summary: SmartDeviceFindCameraImageSummary? = try {
                store.findSummaryById(index)
            } catch (e: RuntimeException) {
                null
            }
            val summaryItem = if (summary != null) LanvoToImageSummary(
                id = summary.id,
                objectHandle = summary.objectHandle,
                tookAt = summary.tookAt,
                tookAtText = summary.tookAtText,
                imageType = summary.imageType,
                videoType = summary.videoType,
                fileName = summary.fileName,
                rating = summary.rating,
                protectedState = summary.protectedState,
                imagePixWidth = summary.imagePixWidth,
                imagePixHeight = summary.imagePixHeight,
                frameRate = summary.frameRate,
                duration = summary.duration,
                fileSize = summary.fileSize,
                uploadStatus = summary.uploadStatus,
                storageId = summary.storageId,
                dirNo = summary.dirNo,
                isGetImageDetailState = summary.isGetImageDetailState,
                canUpload = summary.canUpload,
                isClipFolder = summary.isClipFolder
            ) else null
            if (summaryItem != null) {
                val imageType = summaryItem.imageType
                val videoType = summaryItem.videoType
                // switchMap maps the enum ordinal to a case. In cases 1 and 2, imageType is
                // checked against failedJobs. In cases 3 and 4, videoType is checked against
                // queuedJobs. Any other case never sends.
                // A summary without an image type never sends.
                val cond = when (if (imageType == null) 0 else ConnectionSwitchMaps.`$SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageType`[imageType.ordinal]) {
                    1, 2 -> {
                        val contains = fragment.failedJobs.contains(imageType!!)
                        contains
                    }
                    3, 4 -> {
                        val contains = videoType != null && fragment.queuedJobs.contains(videoType)
                        contains
                    }
                    else -> false
                }
                if (cond) {
                    val infoStore = fragment.cameraInfoStore
                    // Without a camera info store, the metadata is dropped without error.
                    if (infoStore != null) {
                        infoStore.sendFrameMetadata(index, summaryItem.id)
                    }
                }
            }
        }
        return Unit
    }
}
