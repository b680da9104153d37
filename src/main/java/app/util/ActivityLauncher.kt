package app.util

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf

/**
 * Starts an activity of the given class with the given extras.
 */
object ActivityLauncher {
    @JvmStatic
    fun start(activity: Activity, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) {
        activity.startActivity(Intent(activity, cls).putExtras(bundleOf(*extras)))
    }

    @JvmStatic
    fun launch(activity: Activity, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) =
        start(activity, cls, extras)
}
