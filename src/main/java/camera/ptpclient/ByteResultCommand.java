/*
 * Sends operation 0xd186 with no parameters and exposes the first payload byte as an unsigned
 * value from 0 to 255.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteResultCommand extends ShortCommandBase {

    private static final String LOG_TAG = "K0";

    private int value = 0;

    public ByteResultCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Masking with 0xFF turns a signed byte of -1 into 255. An empty payload throws; the
            // error is logged and success is not set.
            value = buffer.get() & 0xFF;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd186;
    }

    public int getValue() {
        return value;
    }

}
