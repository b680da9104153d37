package app.solribex

// Detach the item's mediators from their LiveData sources
internal fun abortItemCoroutine(
    item: LanvoToTransferProgressItem,
    viewModel: LanvoToUploadViewModel
) {
    // Remove LiveData sources from transfer mediators
    item.uploadProgressMediator.apply {
        // MediatorLiveData ignores removing a source that was never added, so this can run for any
        // item.
        removeSource(item.uploadedBytesLive)
        removeSource(viewModel.queuedLiveData)
    }

    item.downloadProgressMediator.apply {
        removeSource(item.downloadedBytesLive)
        removeSource(viewModel.uploadingLiveData)
    }
}
