package app.camera

/**
 * The objects (handles) the camera added while auto capture shot (EXECUTE_MODE), in the order they
 * came. The auto-capture screen's start reads them to decide whether to show its import caution.
 */
class AutoCaptureManager {
    private val capturedImages = ArrayList<Int>()

    fun addCapturedImage(handle: Int) {
        synchronized(capturedImages) { capturedImages.add(handle) }
    }

    fun getCapturedImages(): List<Int> = synchronized(capturedImages) { ArrayList(capturedImages) }
}
