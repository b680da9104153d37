/*
 * Clears the dialog view model's state, marks it resumed, reloads it and starts monitoring, in
 * that order, then cancels the given scope.
 */
package app.solribex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ViewModelCleanupCoroutine(
    private val host: ConnectionFragment,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        host.dialogViewModel.clearState()
        host.dialogViewModel.setResumed(true)
        host.dialogViewModel.reload()
        host.dialogViewModel.startMonitoring()
        scope.cancel()
    }
}
