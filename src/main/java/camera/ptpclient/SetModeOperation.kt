/*
 * Describes a PTP request with a fixed opcode and a single mode parameter. operationCodes builds a
 * fresh one-element set holding that opcode on every access.
 */
package camera.ptpclient

class SetModeOperation : TransactionOperation {
    private val mode: Int

    constructor(connection: Connection, mode: Int) : super(connection) {
        this.mode = mode
    }

    override fun getOperationCode(): Short {
        return -27595;
    }

    override fun getParams(): IntArray {
        return intArrayOf(mode)
    }

    companion object {
        val operationCodes: Set<Short>
            get() = setOf<Short>(-27595)
    }
}
