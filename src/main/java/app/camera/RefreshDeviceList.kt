/*
 * Reloads candidateNames from cameraManager's image summaries and posts the new list to
 * compressionLiveData.
 */
package app.camera

private fun RefreshDeviceList(it: CameraViewModel) {
    synchronized(it.candidateNames) {
        it.candidateNames =
            it.cameraManager.getImageSummaries()
        it.compressionLiveData.postValue(it.candidateNames)
    }
}
