/*
 * Groups several unrelated one-argument functions in one `OneArgFunction`, with the behaviour
 * chosen by the `type` fixed at construction. The branches cover tests on tracked items, media
 * items, fragments, integers and null, a duration formatter, a conversion from sequence to
 * iterator, and identity. Each branch casts its argument to the type it needs, so an argument of
 * another type throws `ClassCastException`.
 */
package app.callback

import androidx.fragment.app.Fragment
import app.data.MediaItem
import app.data.TrackedItem
import app.util.collections.StringUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.B_2
import functions.OneArgFunction

class SwitchFunction(val type: Int) : OneArgFunction {
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                val item = value as TrackedItem
                item.label == "FILE_TYPE"
            }
            1 -> Unit
            2 -> {
                val flag = (value as MediaItem)
                !flag.hidden
            }
            // Same visibility test as type 2.
            3 -> {
                val flag = (value as MediaItem)
                !flag.hidden
            }
            4 -> {
                val outer = value as Fragment
                val groupNames = arrayOf("lock", "status", "AutoCaptureTagBar", "self_dismiss_confirm_dialog")
                // The fragment's tag and these four names are passed to `StringUtils.matchesAny`.
                StringUtils.matchesAny(outer.tag, groupNames)
            }
            5 -> {
                val d = value as Double?
                if (d == null) {
                    "-m-s"
                } else {
                    val secondsPerDay = 86400L
                    val secondsPerHour = 3600L
                    val secondsPerMinute = 60L
                    // capped at 99 days 23 hours
                    val totalSeconds = Math.min(B_2.c(d), 8636400L)
                    val days = totalSeconds / secondsPerDay
                    val remDay = totalSeconds % secondsPerDay
                    val hours = remDay / secondsPerHour
                    val remHour = remDay % secondsPerHour
                    val minutes = remHour / secondsPerMinute
                    val seconds = remHour % secondsPerMinute

                    // Only the two largest units are shown. For example, 3725 seconds gives 0
                    // days, 1 hour, 2 minutes and 5 seconds and prints `01h02m`, while 90061
                    // seconds gives `01day01h`.
                    if (days > 0) {
                        String.format("%02dday%02dh", days, hours)
                    } else if (hours > 0) {
                        String.format("%02dh%02dm", hours, minutes)
                    } else {
                        String.format("%02dm%02ds", minutes, seconds)
                    }
                }
            }
            6 -> {
                val value = value as Int
                value != 0
            }
            7 -> {
                val value = value as Sequence<*>
                value.iterator()
            }
            8 -> value
            else -> value == null
        }
    }
}
