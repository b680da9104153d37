/*
 * Reads a signed two-byte little-endian short from the data of a response to operation code 20496
 * and marks success once it is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortResponse extends ShortCommandBase {
    private static final String TAG = "n1";
    private short value = 0;

    public ShortResponse(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Fewer than two bytes make getShort throw; the error is logged, success is not set,
            // and value keeps its prior content. Bytes FF FF give -1.
            this.value = buf.getShort();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return 20496;
    }

    public short getValue() {
        return this.value;
    }
}
