package app.crop.wheel

/**
 * Stand-in for uCrop's rotation wheel listener (uCrop is not served), under the name the crop
 * screen uses: a turn starts, moves by a distance, ends.
 */
interface ScrollListener {
    fun onCropReset()
    fun onRotate(f: Float)
    fun onCropBoundsWrap()
}
