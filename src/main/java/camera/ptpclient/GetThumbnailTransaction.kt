/*
 * Wraps GetThumbnailOperation in a transaction. The constructor stores the request arguments,
 * createRequest passes them through unchanged, and handleResponse keeps the reply's parameters and
 * data only when the code is OK. On any other code nothing is stored and success is not set, so
 * getThumbnailData stays an empty array and getParameters stays a two-element zero array.
 */
package camera.ptpclient

import camera.ptpclient.GetThumbnailOperation.ThumbnailType

public class GetThumbnailTransaction : TransactionBase {
    private var thumbnailType: ThumbnailType;
    private var objectHandle: Int = 0
    private var offset: Long = 0
    private var maxSize: Int = 0
    private var thumbnailData: ByteArray;
    private var parameters: IntArray = IntArray(2)

    constructor(
        connection: Connection, objectHandle: Int, thumbnailType: ThumbnailType,
        offset: Long, maxSize: Int
    ) : super(connection) {
        this.thumbnailData = ByteArray(0)
        this.objectHandle = objectHandle;
        this.thumbnailType = thumbnailType;
        this.offset = offset;
        this.maxSize = maxSize;
    }

    private fun parseResponse(response: PtpResponse) {
        // Both arrays are kept as the response holds them, and the getters below return these same
        // references rather than copies.
        parameters = response.params
        thumbnailData = response.dataBuffer
        setSuccess(true)
    }

    override fun handleResponse(response: PtpResponse) {
        when (response.code.toInt()) {
            // PTP response code OK
            0x2001 -> {
                parseResponse(response);
            }
            else -> {
            }
        }
    }

    override fun createRequest(): PtpCommand {
        return GetThumbnailOperation(
            connection,
            objectHandle,
            thumbnailType,
            offset,
            maxSize
        )
    }

    fun getThumbnailData(): ByteArray {
        return thumbnailData;
    }

    fun getParameters(): IntArray {
        return parameters;
    }

    companion object {
        fun getOperationCodes(): Set<Short> {
            return GetThumbnailOperation.getOperationCodes();
        }
    }
}
