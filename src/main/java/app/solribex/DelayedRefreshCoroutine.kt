/*
 * A suspending block that waits one second, then calls cancelButton on the fragment's settings
 * view model and hides the setting through its router.
 */
package app.solribex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefreshCoroutine(
    private val owner: LanvoToSettingsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        owner.settingsViewModel.cancelButton()
        owner.router.hideLanvoToSetting()
    }
}
