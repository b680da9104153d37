package capture

import app.capture.CropFragment

/**
 * The crop screen's answer to the end of a crop, run on the UI thread: kind 2 (the crop failed)
 * closes the progress dialog the crop showed; kind 3 (the cropped image was saved) also closes
 * the crop screen.
 */
class CropUiRunnable(private val fragment: CropFragment, private val kind: Int) : Runnable {
    override fun run() {
        val router = fragment.topRouter
        router.dismissProgress()
        if (kind == 3) {
            router.showCropScreen(false)
        }
    }
}
