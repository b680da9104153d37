/*
 * Decodes a little-endian buffer made of a 4-byte header, a 4-byte record count and that many
 * 16-byte records, each of which becomes an ObjectDateTime. A null buffer gives an empty list.
 */
package camera.ptpclient

import camera.objecthandle.ObjectDateTime
import java.nio.ByteBuffer
import java.nio.ByteOrder

public class ObjectsMetaDataList(data: ByteArray?) {

    private var header: Int = 0
    private var numberOfRecords: Int = 0

    lateinit var objectsMetaData: MutableList<ObjectDateTime>

    init {
        data?.let {
            val byteBuffer = ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN);
            header = byteBuffer.int
            numberOfRecords = byteBuffer.int
            objectsMetaData = ArrayList()
            // A count of 2 reads bytes 8 to 39. A count of zero or less reads nothing, and a count
            // beyond the buffer makes get throw out of the constructor.
            for (i in 0 until numberOfRecords) {
                val objectDateTimeBytes = ByteArray(16)
                byteBuffer.get(objectDateTimeBytes)
                objectsMetaData.add(ObjectDateTime(objectDateTimeBytes))
            }
        } ?: run {
            header = 0
            numberOfRecords = 0
            objectsMetaData = ArrayList()
        }
    }
}
