/*
 * Reads a single byte from the data of a response to operation code -12027 and marks success once
 * it is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PropertyByteResponse extends ShortCommandBase {
    private static final String TAG = "p0";
    private byte value = 0;

    public PropertyByteResponse(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Empty data makes get throw; the error is logged, success is not set, and value keeps
            // its prior content, which is 0 at first. The byte is signed, so 0xFF reads as -1.
            this.value = buf.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return -12027;
    }

    public byte getValue() {
        return this.value;
    }
}
