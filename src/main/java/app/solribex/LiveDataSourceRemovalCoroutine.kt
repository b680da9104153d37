/*
 * Detaches the byte-count sources and the owner's queued and uploading LiveData from the item's
 * upload and download mediators, so later changes no longer reach them.
 */
package app.solribex

class LiveDataSourceRemovalCoroutine(
    private val state: LanvoToTransferProgressItem,
    private val owner: LanvoToUploadViewModel
) {
    suspend fun run() {
        val model = this.owner

        val state = this.state
        state.uploadProgressMediator.removeSource(state.uploadedBytesLive)
        state.uploadProgressMediator.removeSource(model.queuedLiveData)
        state.downloadProgressMediator.removeSource(state.downloadedBytesLive)
        state.downloadProgressMediator.removeSource(model.uploadingLiveData)
    }
}
