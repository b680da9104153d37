package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date strings of the subscription service ("yyyy-MM-dd HH:mm:ss") to epoch millis.
 */
object TimeUtils {
    /**
     * 0 for null, blank or unparsable input.
     */
    fun toMillis(date: String?): Long {
        if (date.isNullOrBlank()) return 0L
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
