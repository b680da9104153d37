/*
 * Runs ViewModelCleanupCoroutine each time the fragment reaches RESUMED; the block is cancelled on
 * leaving RESUMED and restarted on return.
 */
package app.solribex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectCoroutine2(private val host: ConnectionFragment) {
    suspend fun run(scope: CoroutineScope) {
        host.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ViewModelCleanupCoroutine(host, scope).run()
        }
    }
}
