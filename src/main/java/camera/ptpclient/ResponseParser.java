/*
 * Reassembles PTP transactions from received containers. Data blocks for one transaction ID are
 * appended to a shared buffer and produce no event. The response block that follows turns the
 * buffer and its parameters into a PtpResponse and clears the state. A parse exception in either
 * path yields an ErrorResult for the pending transaction, and other container types yield null.
 */
package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResponseParser {

    private static final String LOG_TAG = "M5";

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * 0 means no data phase is in progress. It is set by the first non-empty data block and reset
     * after every response or error.
     */
    private int currentTransactionId = 0;

    public ResponseParser() {
    }

    public PtpEvent parse(PtpContainer container) {
        switch (container.getContainerType()) {
            case PtpContainer.CONTAINER_TYPE_DATA_BLOCK:
                try {
                    return parseData(container);
                } catch (Exception e) {
                    PtpLog.log(LOG_TAG, "analyze error", e);
                    // The ID is saved first because resetBuffer sets it to 0.
                    int transactionId = currentTransactionId;
                    resetBuffer();
                    return new ErrorResult(transactionId);
                }
            case PtpContainer.CONTAINER_TYPE_RESPONSE_BLOCK:
                try {
                    return parseResponse(container);
                } catch (Exception e) {
                    PtpLog.log(LOG_TAG, "analyze error", e);
                    int transactionId = currentTransactionId;
                    resetBuffer();
                    return new ErrorResult(transactionId);
                }
            default:
                return null;
        }
    }

    private void resetBuffer() {
        buffer.reset();
        currentTransactionId = 0;
    }

    private PtpEvent parseData(PtpContainer container) {
        int transactionId = container.getTransactionId();
        byte[] receivedPayload = container.getPayload();
        if (receivedPayload.length > 0) {
            // A block for a different ID while another one is pending drops the buffered bytes and
            // reports both IDs; e.g. pending 5 and incoming 6 give DataMismatch(5, 6).
            if (currentTransactionId != transactionId) {
                if (currentTransactionId == 0) {
                    currentTransactionId = transactionId;
                    buffer.reset();
                    buffer.write(receivedPayload, 0, receivedPayload.length);
                    return null;
                } else {
                    int currentTransactionId = this.currentTransactionId;
                    resetBuffer();
                    return new DataMismatch(currentTransactionId, transactionId);
                }
            }
            buffer.write(receivedPayload, 0, receivedPayload.length);
            return null;
        } else {
            return null;
        }
    }

    private PtpEvent parseResponse(PtpContainer container) {
        short code = container.getCode();
        int transactionId = container.getTransactionId();
        byte[] responsePayload = container.getPayload();

        // Parameters are whole 4-byte words; e.g. a 10-byte payload yields two ints and its last 2
        // bytes are ignored.
        int length = responsePayload.length / 4;
        ByteBuffer b = ByteBuffer.wrap(responsePayload)
                .order(ByteOrder.LITTLE_ENDIAN);
        int[] params = new int[length];
        for (int i = 0; i < length; i++) {
            params[i] = b.getInt();
        }
        // If the buffered data belongs to another transaction, or there is none, this response
        // carries an empty data array.
        if (currentTransactionId != transactionId) {
            resetBuffer();
        }
        PtpResponse response = new PtpResponse(
                code, transactionId, params, buffer.toByteArray());
        resetBuffer();
        return response;
    }
}
