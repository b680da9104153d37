/*
 * Shows a short error_ftp_connection_stopped toast, then cancels the given scope.
 */
package app.camera

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.belvelia.norvabex.R

private fun ShowToastAndCancel2(
    activityHolder: FragmentNavigator,
    context: AppCompatActivity,
    interruptJob: CoroutineScope
) {
    Toast.makeText(
        activityHolder.activity,
        context.getString(R.string.error_ftp_connection_stopped),
        Toast.LENGTH_SHORT
    ).show()
    // Without this cancel, CollectWhenResumed would show the toast again each time the activity
    // returns to RESUMED.
    interruptJob.cancel()
}
