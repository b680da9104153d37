package app.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// The toast cancels the receiver scope, which ends the lifecycle-repeating collection.
suspend private fun CoroutineScope.ShowCountWhenResumed(
    activityHolder: FragmentNavigator,
    context: AppCompatActivity,
    importFileCount: Int
) {
    // If the activity is not resumed yet, the toast waits; the call returns only when cancelled or
    // destroyed.
    context.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ShowCountToast(activityHolder, context, importFileCount, this@ShowCountWhenResumed)
    }
}
