/*
 * After a one-second delay, calls cancelButton on the fragment's settings view model and then acts
 * on the unpairing error code: ONE starts navigation through the router, while TWO or null end the
 * block there.
 */
package app.solribex

import androidx.lifecycle.lifecycleScope
import app.camera.RouterNavigationCoroutine
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUnpairingErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UnpairingErrorCoroutine(
    private val owner: LanvoToSettingsFragment,
    private val unpairingErrorCode: LanvoToUnpairingErrorCode?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        owner.settingsViewModel.cancelButton()
        unpairingErrorCode?.let {
            when (unpairingErrorCode) {
                LanvoToUnpairingErrorCode.ONE -> {
                    val router = owner.router
                    val activity = router.activity
                    // This is launched in the activity's lifecycleScope, so the navigation runs in
                    // the activity's scope and not in the scope of this block.
                    activity.lifecycleScope.launch(block = RouterNavigationCoroutine(activity, router))
                }
                LanvoToUnpairingErrorCode.TWO -> Unit
            }
        }
    }
}
