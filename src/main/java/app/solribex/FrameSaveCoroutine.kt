package app.solribex

import app.records.CountedRecord

/**
 * Queues the summaries of the adapter's selected ids for upload and starts the uploader.
 */
suspend fun saveLanvoToSelection(fragment: LanvoToFilterFragment, ids: List<Long>?) {
    // A null adapter (no ids read) ends the call with nothing queued.
    val selectedIds = ids ?: return
    val targetViewModels = fragment.eventViewModel().c2cState
    // Ids with no matching summary are dropped, and the first summary with a given id wins.
    selectedIds.mapNotNull { selectedId ->
        fragment.imageSummaryList.firstOrNull { item -> item.id == selectedId }
    }.map { item ->
        CountedRecord(
            item.objectHandle,
            item.fileName,
            item.fileSize,
            item.id,
        )
    }.forEach(targetViewModels.useCase.lanvoToService.pipeline::onAdd)
    LanvoToServiceCoroutine2(targetViewModels).run()
}
