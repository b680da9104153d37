/*
 * Handles a button press on a gallery dialog, with kind choosing the action. For deletion it reads
 * the selection from the fragment's adapter and keeps only the ids still present in the view
 * model's summaries. It then resets the dialog state and hands those ids to the camera manager.
 * Last, it removes each selected image's frame from the shared cache, keyed by file path.
 */
package app.gallery.ui

import android.content.DialogInterface
import app.album.settings.DialogTask
import app.callbacks.CallbackDispatcher
import app.camera.ScreenDismissListener
import app.debounce.LiveViewCaches
import app.debounce.MediaUtils

/**
 * kind 0 opens the subscription screen (the import limit dialog's OK), and any other value deletes
 * the selected images.
 */
internal class GalleryDialogListener(
    val owner: GalleryActionsFragment,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = owner.galleryViewModel
                viewModel.currentCameraName = "gallery"
                viewModel.topRouter.showSubscription()
            }
            else -> {
                val adapter = owner.selectionHandler
                // Without an adapter there is no selection, so nothing is deleted or evicted.
                if (adapter != null) {
                    val selectedIds = adapter.selectedIds
                    val viewModel = owner.galleryViewModel
                    val summaries = viewModel.compressionLiveData.value
                    // With no summaries loaded, the delete request is skipped, but the cache
                    // eviction below still runs.
                    if (summaries != null) {
                        // Selected ids that are absent from the current summaries are dropped, so
                        // only existing images are sent for deletion.
                        val targets = summaries.filter { selectedIds.contains(it.id) }
                        val ids = targets.map { it.id }
                        viewModel.deleteDialogShown = false
                        val dismissListener = ScreenDismissListener(viewModel, 1)
                        val uiExecutor = viewModel.dialogHelper
                        // The dialog task is posted to the UI thread before the deletion is
                        // launched.
                        uiExecutor.activity.runOnUiThread(DialogTask(10, uiExecutor, dismissListener))
                        val deleteIds = ids.map { it }
                        viewModel.cameraManager.launchListTaskOnMain(deleteIds, CallbackDispatcher(viewModel, selectedIds, 12, false))
                    }
                    // Evict the cached thumbnails of the selected images
                    for (id in selectedIds) {
                        // Ids with no matching summary or no file path are skipped.
                        val summary = owner.imageSummaryList.firstOrNull { it.id == id }
                        if (summary != null) {
                            val key = MediaUtils.getFilePath(owner.requireContext(), summary.uri)
                            if (key != null) {
                                LiveViewCaches.frameCache.remove(key)
                            }
                        }
                    }
                }
            }
        }
    }
}
