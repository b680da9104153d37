/*
 * Describes the PTP request for a thumbnail. It carries an object handle, a ThumbnailType, an
 * offset and a maximum size, and getParams turns them into the four request parameters in that
 * order. The opcode is kept in the companion, so every instance and getOperationCodes report the
 * same value.
 */
package camera.ptpclient

public class GetThumbnailOperation : TransactionOperation{
    private var objectHandle: Int = 0
    private var thumbnailType: ThumbnailType
    private var offset: Long = 0
    private var maxSize: Int = 0

    constructor(connection: Connection, objectHandle: Int, thumbnailType: ThumbnailType,
                offset: Long, maxSize: Int) : super(connection)  {
        this.objectHandle = objectHandle
        this.thumbnailType = thumbnailType
        this.offset = offset
        this.maxSize = maxSize
    }

    override fun getOperationCode(): Short {
        return operationCode
    }

    override fun getParams(): IntArray {
        // offset is narrowed with toInt, which keeps only its low 32 bits.
        return intArrayOf(objectHandle, thumbnailType.getValue(), offset.toInt(), maxSize)
    }

    public enum class ThumbnailType(private val value: Int) {
        CAMERA_SIDE_DETERMINATION(0),
        MPF_CLASS1(1),
        MPF_CLASS2(3);

        fun getValue(): Int {
            return value
        }
    }

    companion object {
        private var operationCode: Short = -0x6ad0
            get() = field
            private set

        fun getOperationCodes(): Set<Short> {
            val operationCodes: MutableSet<Short> = HashSet()
            operationCodes.add(operationCode)
            return operationCodes
        }
    }
}
