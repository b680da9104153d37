/*
 * Reads a 16-bit value from the first two little-endian payload bytes, for the operation code
 * 118872 supplied through getOperationCode2.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedShortCommand extends IntCommandBase {
    private static final String LOG_TAG = "D0";

    @Override
    public int getOperationCode2() {
        return 118872;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            value = (short) (bb.getShort() & 0xffff);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response buffer error", e);
        }
    }

    /**
     * Holds Short.MAX_VALUE (32767) until a parse succeeds. A payload shorter than two bytes
     * throws, is logged, and leaves this starting value in place.
     */
    private short value = Short.MAX_VALUE;

    public synchronized short getValue() {
        return value;
    }

    public UnsignedShortCommand(Connection connection) {
        super(connection);
    }
}
