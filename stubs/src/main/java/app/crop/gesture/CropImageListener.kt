package app.crop.gesture

/**
 * Stand-in for uCrop's image transform listener (uCrop is not served), under the name the crop
 * screen uses: the image loaded or failed, and its angle changed.
 */
interface CropImageListener {
    fun onLoadComplete()
    fun onLoadFailure(error: Exception)
    fun onAngleChanged(f: Float)
}
