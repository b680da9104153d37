/*
 * Waits until the activity is resumed, shows the smart-device self-dismiss toast, then cancels the
 * passed scope; when the caller runs in that scope, this also ends repeatOnLifecycle, so the toast
 * shows once.
 */
package app.camera

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.belvelia.norvabex.R

suspend fun ObserveSelfDismissWhileResumed(
    scope: CoroutineScope,
    activity: AppCompatActivity,
    dialogHelper: FragmentNavigator
) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        Toast.makeText(dialogHelper.activity, activity.getString(R.string.notification_smart_device_self_dismiss), Toast.LENGTH_SHORT).show()
        scope.cancel()
    }
}
