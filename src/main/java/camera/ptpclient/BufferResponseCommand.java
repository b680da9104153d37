/*
 * Runs a transaction whose request is a TransferListCommand in the fixed auto-transfer mode.
 * handleResponse accepts only response code 0x2001, and then deserialize parses the payload into
 * the single PtpContainer2 that this object holds. Both deserialize and getPayload take the
 * instance lock, so getPayload waits while a parse is in progress.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * Requests the transfer list in AUTO_TRANSFER_LIST mode and parses the response payload into one
 * PtpContainer2 object.
 */
public class BufferResponseCommand extends TransactionBase {

    private static final String logTag = "R1";
    private final TransferListCommand.TransferMode transferMode = TransferListCommand.TransferMode.AUTO_TRANSFER_LIST;
    private final PtpContainer2 payload = new PtpContainer2();

    public BufferResponseCommand(Connection connection) {
        super(connection);
    }

    /**
     * Returns the same code set as TransferListCommand, because that is the request this
     * transaction sends.
     */
    public static Set<Short> getCallOperationCodes() {
        return TransferListCommand.getCallOperationCodes();
    }

    private synchronized void deserialize(PtpResponse response) {

        try {
            byte[] data = response.getPayload();

            // An empty payload skips parsing but still counts as success, so the container keeps
            // its constructed state.
            if (data.length > 0) {
                payload.parse(data);
            }

            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response deserialize error", e);
        }
    }

    @Override
    public void handleResponse(PtpResponse response) {

        if (response.getCode() != 0x2001) {
            return;
        }

        deserialize(response);
    }

    @Override
    public PtpCommand createRequest() {

        return new TransferListCommand(getConnection(), transferMode);
    }

    public synchronized PtpContainer2 getPayload() {
        return payload;
    }
}
