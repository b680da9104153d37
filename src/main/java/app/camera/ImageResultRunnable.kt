package app.camera

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

/**
 * A camera image was saved to the phone (its id and file name in result): on the UI thread the
 * view model's imported image follows it, as a saved crop does (ImageSaveListener).
 */
class ImageResultRunnable(
    private val type: SmartDeviceImageType,
    private val viewModel: CameraViewModel,
    private val result: Pair<*, *>?,
) : Runnable {
    override fun run() {
        val id = result?.first as Number? ?: return
        viewModel.isImported.value = true
        viewModel.importedImageId.value = id.toLong()
    }
}
