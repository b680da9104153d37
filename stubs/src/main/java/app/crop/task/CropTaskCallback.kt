package app.crop.task

import android.net.Uri

/**
 * Stand-in for uCrop's crop-and-save callback (uCrop is not served), under the name the crop
 * screen uses: the cropped image was written to uri, or the crop failed.
 */
interface CropTaskCallback {
    fun onCropSuccess(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int)
    fun onCropFailure(tr: Throwable)
}
