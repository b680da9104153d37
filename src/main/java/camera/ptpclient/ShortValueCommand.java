/*
 * Sends operation 0x5013 and keeps the first two payload bytes as a signed little-endian short.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortValueCommand extends ShortCommandBase {
    private static final String LOG_TAG = "C2";

    @Override
    public short getOperationCode() {
        return 0x5013;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 34 12 give 0x1234 (4660), and FF FF gives -1; fewer than two bytes throws, is
            // logged, and leaves value at its field default of 0.
            value = bb.getShort();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response deserialize error", e);
        }
    }

    private short value;

    public short getValue() {
        return value;
    }

    public ShortValueCommand(Connection connection) {
        super(connection);
    }
}
