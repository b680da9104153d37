package app.solribex

class LiveDataSourceRemovalCoroutine(
    private val state: LanvoToTransferProgressItem,
    private val owner: LanvoToUploadViewModel
) {
    suspend fun run() {
        val model = this.owner

        val state = this.state
        // Both the item's own sources and the view model's shared sources are detached from each
        // mediator.
        state.progressData.removeSource(state.itemProgress)
        state.progressData.removeSource(model.uploadProgress)
        state.statusData.removeSource(state.itemStatus)
        state.statusData.removeSource(model.uploadStatus)
    }
}
