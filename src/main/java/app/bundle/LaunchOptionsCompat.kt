package app.bundle

import android.app.ActivityOptions
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Launch options for the custom tab host.
 */
object LaunchOptionsCompat {
    /** Lets the browser start its activity from the background (Android 14 and later). */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    @JvmStatic
    fun allowBackgroundActivityStart(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
    }
}
