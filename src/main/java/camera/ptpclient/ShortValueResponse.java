/*
 * Keeps the 16-bit value from the data of a response to operation 0xd1a9 and flags success once it
 * has been decoded.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortValueResponse extends ShortCommandBase {

    private static final String tag6 = "V1";

    private short shortValue = 0;

    public ShortValueResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd1a9;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The first two bytes are read low byte first, so 0x00 0x80 gives -32768. With a
            // shorter payload the exception is only logged.
            shortValue = response.getShort();

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag6, "command response deserialize error", e);
        }
    }

    public short getShortValue() {
        return shortValue;
    }
}
