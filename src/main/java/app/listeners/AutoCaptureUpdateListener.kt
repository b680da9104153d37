package app.listeners

/** Told that an auto-captured image arrived (the detail pager rebinds its current image). */
interface AutoCaptureUpdateListener {
    fun onAutoCapture()
}
