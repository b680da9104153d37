package camera.objecthandle

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats
import metadata.ImageMetadata
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Date

/**
 * Object Handle と日時を意味する Parser Utility class
 *
 * Object Handle (4バイト), ImageMetadata 値(4バイト), 予備(1バイト), 秒・分・時・日・月(各1バイト), 年(2バイト)
 * で合計 16バイトとなる。
 *
 * @prop objectHandle Object Handle
 * @prop dateTime ImageMetadata オブジェクト
 * @prop date the record's date and time
 */
class ObjectDateTime {
    val objectHandle: ObjectHandleInfo
    val dateTime: ImageMetadata?
    val date: Date?

    constructor(bytes: ByteArray) {
        // Exactly 16 bytes are required, per the layout in the class doc.
        if (bytes.size != 16) {
            throw IllegalArgumentException("argument should be 16 bytes.")
        }

        // Each read advances the position, so reads must follow the layout order. Little-endian:
        // year bytes E8 07 read as 2024.
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val objectHandle = ObjectHandleInfo(buffer.int, ObjectFormats.UNDEFINED, true)
        this.objectHandle = objectHandle
        this.dateTime = ImageMetadata(buffer.int)
        buffer.get() // reserved
        // Single bytes are signed, so values over 127 become negative. Month is made zero-based
        // for Calendar, so 1 becomes 0.
        val map = mapOf(
            "second" to buffer.get().toInt(),
            "minute" to buffer.get().toInt(),
            "hour" to buffer.get().toInt(),
            "date" to buffer.get().toInt(),
            "month" to buffer.get().toInt().minus(1),
            "year" to buffer.short.toInt()
        )
        // Fields are interpreted in the device's default time zone.
        val calendar = Calendar.getInstance()

        val year = (map["year"] as? Int) ?: 0
        val month = (map["month"] as? Int) ?: 0
        val date = (map["date"] as? Int) ?: 0
        val hour = (map["hour"] as? Int) ?: 0
        val minute = (map["minute"] as? Int) ?: 0
        val second = (map["second"] as? Int) ?: 0

        calendar.set(
            year,
            month,
            date,
            hour,
            minute,
            second,
        )

        // set() leaves the current milliseconds in place. Zeroing them keeps the result
        // repeatable.
        calendar.set(Calendar.MILLISECOND, 0)

        this.date = calendar.time
    }

    /**
     * Used when no date bytes exist, so dateTime and date are null.
     */
    constructor(objectHandle: ObjectHandleInfo) {
        this.objectHandle = objectHandle
        this.dateTime = null
        this.date = null
    }
}
