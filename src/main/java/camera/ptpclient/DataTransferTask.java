/*
 * Sends a SimpleCommand and, when the response code is 0x2001, parses its payload into a
 * CameraStatusPayload held by this task. storeResponse and getBuffer are synchronized on the
 * instance.
 */
package camera.ptpclient;

import java.util.Set;

public class DataTransferTask extends TransactionBase {

    private static final String LOG_TAG = "K1";

    private final CameraStatusPayload buffer = new CameraStatusPayload();

    public DataTransferTask(Connection connection) {
        super(connection);
    }

    private synchronized void storeResponse(PtpResponse resp) {
        try {
            byte[] data = resp.getPayload();
            // A zero-length payload skips parsing, so the buffer is left untouched, but success is
            // still marked. If parse throws, the error is logged and success is not set.
            if (data.length > 0) {
                this.buffer.parse(data);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> getCallOperationCodes() {
        return SimpleCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Responses with other codes are ignored without changing success.
        if (response.getCode() != 0x2001) {
            return;
        }
        storeResponse(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new SimpleCommand(getConnection());
    }

    public synchronized CameraStatusPayload getBuffer() {
        return this.buffer;
    }

}
