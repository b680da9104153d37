package app.solribex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * After the pairing error is confirmed and the LanvoTo pages are closed, the settings screen,
 * once resumed, stops its work and gives way to the pairing page; scope is the collecting
 * coroutine's, cancelled so that this runs once.
 */
class ScreenTeardownCoroutine(
    private val owner: LanvoToSettingsFragment,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(resumed: CoroutineScope) {
        owner.settingsViewModel.cancelButton()
        owner.router.hideLanvoToSetting()
        owner.router.showLanvoToPairingPage()
        scope.cancel()
    }
}
