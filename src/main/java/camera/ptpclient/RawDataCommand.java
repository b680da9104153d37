/*
 * Sends an IntParamCommand with the given param and keeps the raw payload of a 0x2001 response.
 */
package camera.ptpclient;

import java.util.Set;

public class RawDataCommand extends TransactionBase {

    private final int param;
    /**
     * Starts empty, so getData returns zero bytes until a 0x2001 response arrives.
     */
    private byte[] data = new byte[0];

    public RawDataCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    private void storeData(PtpResponse resp) {
        // Keeps the payload array reference as returned, and each later 0x2001 response replaces
        // it. Unlike the other tasks here, this path is not synchronized.
        data = resp.getPayload();
        setSuccess(true);
    }

    public static Set<Short> getCallOperationCodes() {
        return IntParamCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse resp) {
        if (resp.getCode() != 0x2001) {
            return;
        }
        storeData(resp);
    }

    @Override
    public PtpCommand createRequest() {
        return new IntParamCommand(getConnection(), param);
    }

    public byte[] getData() {
        return data;
    }

}
