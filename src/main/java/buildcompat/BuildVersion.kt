/*
 * Reports whether the device runs Android 12 or 13 and later, also accepting preview builds by
 * codename.
 */
package buildcompat

import android.os.Build
import java.util.Locale

object BuildVersion {


    /**
     * Runs once on the object's first use; all four track calls share the SDK 30 threshold.
     */
    init {
        val sdk = Build.VERSION.SDK_INT
        sdk.takeIf { it >= 30 }?.let { ApiLevelTracker.track(30) }
        sdk.takeIf { it >= 30 }?.let { ApiLevelTracker.track(31) }
        sdk.takeIf { it >= 30 }?.let { ApiLevelTracker.track(33) }
        sdk.takeIf { it >= 30 }?.let { ApiLevelTracker.track(1000000) }
    }



    @JvmStatic
    val isAndroid12OrLater: Boolean
        get() =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
                    Build.VERSION.SDK_INT >= 30 && isCodenameAtLeast("S")

    @JvmStatic
    val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 32 && isCodenameAtLeast("Tiramisu")

    // Only pre-release builds are compared by codename; release builds report "REL"
    @JvmStatic
    fun  isCodenameAtLeast(codeName: String): Boolean {

            // Example: codename "Tiramisu" checked against "S" compares "TIRAMISU" with "S", which
            // sorts later, so the result is true.
            return !("REL" == Build.VERSION.CODENAME) && Build.VERSION.CODENAME.uppercase(
                Locale.ROOT
            ).compareTo(codeName.uppercase(Locale.ROOT)) >= 0
        }
}
