/*
 * Replaces the candidateNames entry whose id equals requestId with a fresh summary and posts the
 * list; an unknown id changes and posts nothing.
 */
package app.camera

fun UpdateAlbumListJob(viewModel: CameraViewModel, requestId: Long) {
    synchronized(viewModel.candidateNames) {
        val updated = viewModel.cameraManager.getImageSummary(requestId)
        val current = viewModel.candidateNames.find { it.id == requestId }
        if (current != null) {
            viewModel.candidateNames[viewModel.candidateNames.indexOf(current)] = updated
            viewModel.compressionLiveData.postValue(viewModel.candidateNames)
        }
    }
}
