package app.solribex

import app.records.CountedRecord

/**
 * Queues the summaries of the adapter's selected ids for upload.
 */
suspend fun saveLanvoToSelection(fragment: LanvoToFragment) {
    // A null adapter ends the call with nothing queued.
    val selectedIds = fragment.adapter?.let { P6.o_2.U(it.getSelectedIds()) } ?: return
    val targetViewModels = fragment.getEventViewModel().getUploadController();
    // Ids with no matching summary are dropped, and the first summary with a given id wins.
    targetViewModels.repository.lanvoToService.pipeline.enqueue(selectedIds.mapNotNull { selectedId ->
        fragment.imageSummaryList.firstOrNull { item -> item.id == selectedId }
    }.map { item ->
        CountedRecord(
            item.index,
            item.name,
            item.size,
            item.id,
        )
    })
    fragment.getEventViewModel().getUploadController().refresh()
}
