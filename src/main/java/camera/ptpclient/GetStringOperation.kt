/*
 * Describes a parameterless PTP request with a fixed opcode, and getOperationCodes exposes that
 * same opcode so callers can match it to this operation.
 */
package camera.ptpclient

public class GetStringOperation: TransactionOperation {

    constructor(connection: Connection) : super(connection) {

    }

    override fun getOperationCode(): Short {
        return -27349;
    }

    override fun getParams(): IntArray {
        return IntArray(0);
    }

    companion object {
        fun getOperationCodes(): Set<Short> {
            return setOf<Short>(-27349);
        }
    }

}
