/*
 * Sends a ResultCode to the device through SendResultOperation, passing the enum's numeric value
 * as the single parameter. Unlike the data transactions, handleResponse always records an outcome:
 * true for an OK reply and false for any other code.
 */
package camera.ptpclient

class SendResultTransaction : TransactionBase {
    private val result: ResultCode

    constructor(connection: Connection, result: ResultCode) : super(connection) {
        this.result = result
    }

    enum class ResultCode(private val value: Int) {
        OK(0x2001), GENERAL_ERROR(0x2002);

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
        return SendResultOperation(connection, result.getValue());
    }

    companion object {
        val operationCodes: Set<Short>
            get() = SendResultOperation.operationCodes
    }
}
