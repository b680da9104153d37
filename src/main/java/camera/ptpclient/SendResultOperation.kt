/*
 * Describes a PTP request with a fixed opcode and one parameter, the result value. operationCodes
 * builds a new one-element set holding that opcode on each access.
 */
package camera.ptpclient

class SendResultOperation : TransactionOperation {
    private val result: Int

    constructor(connection: Connection, result: Int) : super(connection) {
        this.result = result
    }

    override fun getOperationCode(): Short {
        return -27814;
    }

    override fun getParams(): IntArray {
        return intArrayOf(result)
    }

    companion object {
        val operationCodes: Set<Short>
            get() = setOf<Short>(-27814)
    }
}
