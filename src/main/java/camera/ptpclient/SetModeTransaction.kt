/*
 * Asks the device to switch a mode off or on by sending SetModeOperation, with 0 for OFF and 1 for
 * ON. handleResponse sets success to true on an OK reply and explicitly to false for every other
 * code.
 */
package camera.ptpclient

class SetModeTransaction : TransactionBase {
    private val mode: Mode

    constructor(connection: Connection, mode: Mode) : super(connection) {
        this.mode = mode
    }

    enum class Mode(private val value: Int) {
        OFF(0), ON(1);

        fun getValue(): Int {
            return value
        }
    }

    override fun handleResponse(response: PtpResponse) {
        // 0x2001: PTP response code OK
        if (response.getCode().toInt() == 0x2001) {
            setSuccess(true);
            return;
        } else {
            setSuccess(false);
            return;
        }
    }

    override fun createRequest(): PtpCommand {
        return SetModeOperation(connection, mode.getValue());
    }

    companion object {
        val operationCodes: Set<Short>
            get() = SetModeOperation.operationCodes
    }
}
