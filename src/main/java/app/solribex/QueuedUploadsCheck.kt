package app.solribex

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary

// Rebuilds the items for all queued uploads and refreshes counters when one of them is pending
internal suspend fun queuedUploadsCheck(
    viewModel: LanvoToUploadViewModel
) {
    val store = viewModel.useCase.lanvoToService.pipeline.uploadDao
    val items = (store.pendingUploads as List<LanvoToUploadSummary>).map(viewModel::createItem)
    viewModel.addItems(items)
    // Counters are refreshed once, and only when at least one rebuilt item is still pending.
    items.firstOrNull { it.isPending }?.let {
        viewModel.updateAllCounters()
    }
    // Runs even when nothing is queued.
    viewModel.updateErrorState()
}
