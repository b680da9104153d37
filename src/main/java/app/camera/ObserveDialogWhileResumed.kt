/*
 * Each time the activity reaches RESUMED, builds an InfoToastCancelCoroutine from the navigator,
 * activity and scope and invokes it; leaving RESUMED cancels that block.
 */
package app.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun ObserveDialogWhileResumed(
    scope: CoroutineScope,
    activity: AppCompatActivity,
    host: FragmentNavigator
) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        InfoToastCancelCoroutine(host, activity, scope).invoke()
    }
}
