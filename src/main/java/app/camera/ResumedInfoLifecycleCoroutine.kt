package app.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Shows an info toast once the activity is resumed, then cancels the outer scope.
suspend fun resumedInfo(
    scope: CoroutineScope,
    host: FragmentNavigator,
    activity: androidx.appcompat.app.AppCompatActivity
) {
    // The block runs each time the activity reaches RESUMED until this coroutine is cancelled.
    // Cancelling scope stops it only if this call runs inside scope.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        android.widget.Toast.makeText(
            host.activity,
            activity.getString(R.string.info_should_be_visible_all_time),
            android.widget.Toast.LENGTH_SHORT
        ).show()
        scope.cancel()
    }
}
