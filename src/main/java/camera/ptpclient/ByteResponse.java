/*
 * Reads a one-byte value from the data of a response to operation code -12164 and marks the
 * command successful once the byte is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteResponse extends ShortCommandBase {
    private static final String TAG = "p2";
    private byte value = 0;

    public ByteResponse(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // If the data is empty, get throws; the error is logged, setSuccess(true) is skipped,
            // and value keeps its prior content, which is 0 at first. Extra bytes are ignored.
            this.value = buf.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return -12164;
    }

    public byte getValue() {
        return this.value;
    }
}
