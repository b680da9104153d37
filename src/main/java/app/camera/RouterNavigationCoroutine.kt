package app.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * After an unpairing the LanvoTo settings close and the pairing page opens, once the activity is
 * resumed; it runs once.
 */
class RouterNavigationCoroutine(
    private val activity: AppCompatActivity,
    private val router: FragmentNavigator
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            router.hideLanvoToSetting()
            router.showLanvoToPairingPage()
            scope.cancel()
        }
    }
}
