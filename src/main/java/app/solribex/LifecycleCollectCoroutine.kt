/*
 * Runs ScreenTeardownCoroutine with the given scope each time the fragment reaches RESUMED and
 * cancels it below that state, until the fragment is destroyed.
 */
package app.solribex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectCoroutine(
    private val owner: LanvoToSettingsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED, ScreenTeardownCoroutine(owner, scope))
    }
}
