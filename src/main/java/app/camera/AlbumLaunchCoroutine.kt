package app.camera

import kotlinx.coroutines.CoroutineScope

/**
 * Launched on Main by ImageResultRunnable (kind 0) once an image imported from the camera has been added to the
 * selected album: as after an image saved on the phone (ImageSaveListener), the imported image is posted and the
 * stored images are read again, so the album's row counts it and its gallery lists it.
 */
class AlbumLaunchCoroutine(
    private val viewModel: CameraViewModel,
    private val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isImported.postValue(true)
        viewModel.importedImageId.postValue(id)
        viewModel.reloadImageList()
    }
}
