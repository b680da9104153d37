/*
 * Reads a signed 16-bit value from the data of a response to operation 0xd01e and sets success
 * only after the read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortPropertyResponse extends ShortCommandBase {

    private static final String tag7 = "V2";

    private short shortProperty = 0;

    public ShortPropertyResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd01e;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The data is little-endian, so bytes 0x34 0x12 give 0x1234 and 0xFF 0xFF give -1.
            // Fewer than two bytes throw, leaving the old value and no success.
            shortProperty = response.getShort();

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag7, "command response deserialize error", e);
        }
    }

    public short getShortProperty() {
        return shortProperty;
    }
}
