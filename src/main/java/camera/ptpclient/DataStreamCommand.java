/*
 * Sends a SetObjectPropCommand carrying the constructor's param and feeds qualifying responses
 * into a StorageInfo owned by this task. receiveChunk and getStream both lock the instance, so an
 * append and a read of the stream field do not overlap.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * Collects the payload of each 0x2001 response into one StorageInfo across calls.
 */
public class DataStreamCommand extends TransactionBase {

    private static final String LOG_TAG = "I2";

    private final int param;
    private final StorageInfo stream = new StorageInfo();

    public DataStreamCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    private synchronized void receiveChunk(PtpResponse resp) {
        try {
            byte[] data = resp.getPayload();
            // An empty payload appends nothing but still marks success.
            if (data.length > 0) {
                stream.append(data);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> getCallOperationCodes() {
        return SetObjectPropCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Any other response code returns early and leaves the success flag as it was.
        if (response.getCode() != 0x2001) {
            return;
        }
        receiveChunk(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new SetObjectPropCommand(getConnection(), param);
    }

    /**
     * Returns the field itself, so data appended after this call is visible through the returned
     * object.
     */
    public synchronized StorageInfo getStream() {
        return stream;
    }

}
