/*
 * Reads a four-byte little-endian int from the data of a response to operation code -12108 and
 * marks success once it is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntResponse extends ShortCommandBase {
    private static final String TAG = "p1";
    private int value = 0;

    public IntResponse(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Fewer than four bytes make getInt throw; the error is logged, success is not set,
            // and value keeps its prior content. Bytes 01 00 00 00 give 1.
            this.value = buf.getInt();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return -12108;
    }

    public int getValue() {
        return this.value;
    }
}
