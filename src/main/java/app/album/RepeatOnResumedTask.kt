/*
 * Suspends until the owner's lifecycle is destroyed, running LanvoToCheckTask again each time the
 * owner reaches the resumed state.
 */
package app.album

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnResumedTask(private val owner: AlbumListFragment, private val scope: CoroutineScope) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            LanvoToCheckTask(owner, scope)()
        }
    }
}
