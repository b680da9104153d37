package app.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// The toast cancels the receiver scope, which ends the lifecycle-repeating collection.
suspend private fun CoroutineScope.CollectWhenResumed(
    activityHolder: FragmentNavigator,
    context: AppCompatActivity
) {
    // The block starts each time the activity reaches RESUMED and is cancelled when it drops below
    // that state.
    context.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ShowToastAndCancel2(activityHolder, context, this@CollectWhenResumed)
    }
}
