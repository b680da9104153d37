/*
 * Deletes each requested image record together with its pair on the default dispatcher, after
 * scheduling the ids with the listener notifier. It then handles the delete dialog on the main
 * thread and reports the ids to the callback. A failure for one id is ignored and the loop goes
 * on, so the callback gets every requested id even when some deletions failed.
 */
package app.camera.session

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteImagesTask(
    private val host: ImageController,
    private val ids: List<Long>,
    private val callback: ListCallback
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            val repo = host.repository
            repo.listenerNotifier.scheduleAll(ids)

            val dbOps = repo.cleanupManager
            for (id in ids) {
                val record = dbOps.summaryStore.findSummaryById(id)
                try {
                    dbOps.deleteImageAndPair(record)
                } catch (_: Exception) {
                }
            }

            withContext(Dispatchers.Main) {
            host.loader?.let { leader ->
                val vm = leader.viewModel
                // Only with autoConnectEnabled is the fragment manager touched, and the pending
                // flag is cleared because the dismiss has already happened.
                if (vm.autoConnectEnabled) {
                    val fm = vm.dialogHelper.activity.supportFragmentManager
                    // No fragment tagged delete_dialog means nothing to dismiss; a tagged fragment
                    // that is not a DialogFragment would make the cast throw.
                    fm.findFragmentByTag("delete_dialog")?.let {
                        (it as DialogFragment).dismiss()
                    }
                    vm.isDeleteDialogDismissPending = false
                } else {
                    // The activity dismisses the dialog when it starts again.
                    vm.isDeleteDialogDismissPending = true
                }
            }
            }

            // Runs after the main-thread block returns, even when loader is null.
            callback.onItemsReady(ids)
        }
    }
}
