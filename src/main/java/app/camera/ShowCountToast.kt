/*
 * Shows a short toast built from upload_import_failed_explain and the import count, then cancels
 * the given scope.
 */
package app.camera

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.belvelia.norvabex.R

private fun ShowCountToast(
    activityHolder: FragmentNavigator,
    context: AppCompatActivity,
    importFileCount: Int,
    stopJob: CoroutineScope
) {
    Toast.makeText(
        activityHolder.activity,
        context.getString(
            R.string.upload_import_failed_explain,
            importFileCount.toString()
        ),
        Toast.LENGTH_SHORT
    ).show()
    // Cancelling here stops ShowCountWhenResumed's repeatOnLifecycle block, so the toast shows
    // once rather than on every return to RESUMED.
    stopJob.cancel()
}
