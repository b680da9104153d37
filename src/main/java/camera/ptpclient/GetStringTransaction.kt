/*
 * Sends a GetStringOperation and, on an OK reply, decodes its data into the code string. The reply
 * is read as a little-endian 32-bit count followed by that many bytes. parseCode and getCode share
 * the object's lock.
 */
package camera.ptpclient

import java.nio.ByteBuffer
import java.nio.ByteOrder

public class GetStringTransaction : TransactionBase {
    private var code: String = ""

    constructor(connection: Connection) : super(connection) {

    }
    
    @Synchronized private fun parseCode(response: PtpResponse) {
        try {
            val data = ByteBuffer.wrap(response.dataBuffer)
                .order(ByteOrder.LITTLE_ENDIAN)
                
            val length = data.int
            var str: StringBuffer = StringBuffer()
            // Each byte is appended as its signed decimal value with no separator, so the bytes
            // 0x01 and 0xFF yield "1-1".
            for (i in 0 until length) {
                str.append((data.get()).toString())
            }

            code = str.toString()
            setSuccess(true)
        } catch (e: Exception) {
            // A count larger than the remaining bytes throws, leaving code at its previous value
            // and success unset.
            PtpLog.error(TAG, "command response deserialize error", e)
        }
    }

    override fun handleResponse(response: PtpResponse) {
        // 0x2001: PTP response code OK
        if (response.getCode().toInt() == 0x2001) {
            parseCode(response)
        }
    }

    override fun createRequest(): PtpCommand {
        return GetStringOperation(connection)
    }

    @Synchronized fun getCode(): String {
        return code
    }

    companion object {
        private val TAG = "s2"
        fun getOperationCodes(): Set<Short> {
            return GetStringOperation.getOperationCodes();
        }
    }
}
