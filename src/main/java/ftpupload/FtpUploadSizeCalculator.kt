/*
 * Totals the sizes of the selected images and hands the results to the fragment's UI. For each id
 * it reads the file size through the content resolver, then adds RAW files to baseSize and
 * imageSizeIndex. For other files it reads the dimensions and, when changeQuality is on, adds an
 * estimated size. Finally it posts FtpUploadRunnable kind 0 to the UI thread and kind 1 200 ms
 * later.
 */
package ftpupload

import android.os.Handler
import android.os.Looper
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

class FtpUploadSizeCalculator(
    private val fragment: FtpUploadFragment
) {
    fun calculate() {
        // baseSize and totalSelectedSize restart at zero, but fileSizeIndex, imageSizeIndex and
        // excludedIds are only added to, so they accumulate across calls.
        fragment.baseSize = 0.0
        fragment.totalSelectedSize = 0.0
        var totalOriginalSize = 0L

        fragment.selectedIds.forEach { id ->
            val uri = fragment.ptpImageConnectionUseCase.getImageSummary(id.toLong())
            val originalSize: Long
            // A file that cannot be opened is added to excludedIds and fileSizeIndex and
            // contributes nothing to any total. A null context or descriptor gives size 0 instead.
            try {
                originalSize = fragment.context?.contentResolver
                    ?.openFileDescriptor(uri.uri, "r")
                    ?.use { descriptor -> descriptor.statSize } ?: 0L
            } catch (e: Exception) {
                fragment.excludedIds.add(uri.id)
                fragment.fileSizeIndex++
                return@forEach
            }
            if (uri.imageType == SmartDeviceImageType.RAW) {
                fragment.baseSize += originalSize
                fragment.imageSizeIndex++
            } else {
                val sizes = fragment.getUploadViewModel().readImageSize(U4_2.e(fragment.context, uri.uri) ?: "")
                val width = sizes[0].toDouble()
                val height = sizes[1].toDouble()

                // Dimensions that are not positive, such as 0 x 0, count the file in fileSizeIndex
                // and baseSize, yet the estimate below is still added when changeQuality is on.
                if (width <= 0.0 || height <= 0.0) {
                    fragment.fileSizeIndex++
                    fragment.baseSize += originalSize
                }

                if (fragment.changeQuality) {
                    val scaledSize = fragment.estimateFileSize(uri)
                    fragment.totalSelectedSize += scaledSize
                }
            }
            totalOriginalSize += originalSize
        }
        fragment.originalFileSize = totalOriginalSize
        fragment.activity?.runOnUiThread(FtpUploadRunnable(fragment, 0))

        // lastVoiceFlag is set after the kind 0 post, so a later LoadingDialog runnable skips
        // showing the dialog.
        fragment.lastVoiceFlag = true
        Handler(Looper.getMainLooper()).postDelayed(FtpUploadRunnable(fragment, 1), 200)
    }
}
