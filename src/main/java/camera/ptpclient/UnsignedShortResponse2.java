/*
 * Reads a two-byte little-endian value from the data of a response to operation code 20495 as an
 * unsigned number, and marks success once it is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedShortResponse2 extends ShortCommandBase {
    private static final String TAG = "o1";
    private int value = 0;

    public UnsignedShortResponse2(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The mask undoes sign extension, so bytes FF FF give 65535 rather than -1. Short data
            // throws and is logged, leaving value and success unchanged.
            this.value = buf.getShort() & 65535;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return 20495;
    }

    public int getValue() {
        return this.value;
    }
}
