/*
 * Requests operation 0xD130, written as the short -11984, and keeps the first payload byte as a
 * signed value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteValueCommand extends ShortCommandBase {
    private static final String LOG_TAG = "B1";

    @Override
    public short getOperationCode() {
        return -11984; // 0xD130
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // get is signed, so a payload byte 0xFF yields -1; an empty payload throws, is logged,
            // and leaves value at 0 with success unset.
            value = bb.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response deserialize error", e);
        }
    }

    private byte value = 0;

    public byte getValue() {
        return value;
    }

    public ByteValueCommand(Connection connection) {
        super(connection);
    }
}
