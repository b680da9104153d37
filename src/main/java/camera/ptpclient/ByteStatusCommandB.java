/*
 * Supplies the operation code 118868 through getOperationCode2 and a parseResponse that keeps the
 * first payload byte as a status value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteStatusCommandB extends IntCommandBase {
    private static final String LOG_TAG = "B0";

    @Override
    public int getOperationCode2() {
        return 118868;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // If the payload has no bytes, get throws, the catch logs under "B0", success is not
            // set and statusByte keeps its previous value, initially 0.
            statusByte = (byte) (bb.get() & 0xff);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response buffer error", e);
        }
    }

    private byte statusByte = 0;

    public synchronized byte getStatusByte() {
        return statusByte;
    }

    public ByteStatusCommandB(Connection connection) {
        super(connection);
    }
}
