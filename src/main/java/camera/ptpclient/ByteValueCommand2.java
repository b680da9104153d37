/*
 * Sends operation 0x5001 with no parameters and keeps the first payload byte as an unsigned int.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

public class ByteValueCommand2 extends ShortCommandBase {

    private static final String LOG_TAG = "I0";

    private int value = 0;

    public ByteValueCommand2(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        // No byte order is set, which has no effect because only one byte is read. A zero-length
        // payload throws; the error is logged without setting success.
        ByteBuffer buffer = ByteBuffer.wrap(response.getPayload());
        try {
            value = buffer.get() & 0xFF;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0x5001;
    }

    public int getValue() {
        return value;
    }

}
