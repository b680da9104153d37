package app.bundle

import android.app.ActivityOptions

/**
 * Launch option of the custom tab host on Android 16 (API 36) and later: whether the page behind a
 * partial custom tab keeps taking touches. The compile SDK (35) lacks the method, so it is looked
 * up by name.
 */
object BackgroundInteractionHelper {
    @JvmStatic
    fun setBackgroundInteraction(options: ActivityOptions, enabled: Boolean) {
        ActivityOptions::class.java
            .getMethod("setAllowPassThroughOnTouchOutside", Boolean::class.javaPrimitiveType)
            .invoke(options, enabled)
    }
}
