/*
 * Runs one PTP transaction that fetches object metadata. createRequest sends a ThreeParamOperation
 * built from the stored ContainerInfo, and handleResponse decodes only an OK reply into an
 * ObjectsMetaDataList and marks success. Any other code, or a decode failure, stores an empty list
 * instead, so getResponse returns null only before a response has been handled.
 */
package camera.ptpclient

public class GetObjectsMetaDataTransaction : TransactionBase{

    private var response: ObjectsMetaDataList? = null
    private val parameters: ContainerInfo

    constructor(connection: Connection, parameters: ContainerInfo) : super(connection) {
        this.parameters = parameters;
    }

    private fun parseResponse(response: PtpResponse) {
        try {
            this.response = ObjectsMetaDataList(response.dataBuffer);
            setSuccess(true)
        } catch (e: Exception) {
            // A failed decode stores an empty list rather than a partial one, and success stays
            // unset.
            this.response = ObjectsMetaDataList(null);
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    override fun handleResponse(response: PtpResponse) {
        when (response.code.toInt()) {
            // PTP response code OK
            0x2001 -> {
                parseResponse(response);
            }
            // PTP error response codes
            0x2005,
            0x2003,
            0x2004,
            0x2008,
            0x2013,
            0x200B,
            0x2014,
            0x2009,
            0x201D,
            0x2006,
            0x201A -> {
                this.response = ObjectsMetaDataList(null);
            }
            else -> {
                this.response = ObjectsMetaDataList(null);
            }
        }
    }

    override fun createRequest(): PtpCommand {
        return ThreeParamOperation(connection, parameters);
    }

    fun isSuccessful(): Boolean {
        return processState();
    }

    fun getResponse(): ObjectsMetaDataList? {
        return response;
    }

    companion object {
        private val TAG = "h2"
        /**
         * Reports the same opcodes as the request operation this transaction sends.
         */
        fun getOperationCodes(): Set<Short> {
            val resultSet = ThreeParamOperation.getCallOperationCodes()
            return resultSet;
        }
    }
}
