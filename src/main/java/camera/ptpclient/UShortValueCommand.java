/*
 * Sends operation 0x5018 with no parameters and reads the first two payload bytes as an unsigned
 * little-endian 16-bit value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UShortValueCommand extends ShortCommandBase {

    private static final String LOG_TAG = "J0";

    private int value = 0;

    public UShortValueCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 0x34 0x12 give 0x1234, and the mask turns 0xFFFF from -1 into 65535. A payload
            // shorter than two bytes throws and is logged, leaving success unset.
            value = buffer.getShort() & 0xFFFF;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0x5018;
    }

    public int getValue() {
        return value;
    }

}
