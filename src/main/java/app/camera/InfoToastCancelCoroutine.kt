/*
 * Shows a short toast, with host.activity as its context and text from activity's resources, then
 * cancels scope; the toast is shown before the cancel.
 */
package app.camera

import com.belvelia.norvabex.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Shows a toast and cancels the given scope.
class InfoToastCancelCoroutine(
    private val host: FragmentNavigator,
    private val activity: androidx.appcompat.app.AppCompatActivity,
    private val scope: CoroutineScope
) {
    suspend fun invoke() {
        android.widget.Toast.makeText(
            host.activity,
            activity.getString(R.string.info_toast_cancel_coroutine_text_257),
            android.widget.Toast.LENGTH_SHORT
        ).show()
        scope.cancel()
    }
}
