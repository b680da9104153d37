/*
 * Reloads selectedItems from cameraManager and posts them to ftpStatusLiveData.
 */
package app.camera

fun RefreshSavedList(it: CameraViewModel) {
    synchronized(it) {
        it.selectedItems =
            it.cameraManager.fetchSelectedItems()
        it.ftpStatusLiveData.postValue(it.selectedItems)
    }
}
