/*
 * Reads the first two data bytes of a response to operation 0xd1aa as an unsigned little-endian
 * value and sets success after the read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedShortResponse extends ShortCommandBase {

    private static final String tag4 = "U1";

    private int unsignedValue = 0;

    public UnsignedShortResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd1aa;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Masking with 0xFFFF removes sign extension: bytes 0xFF 0xFF read as the short -1 and
            // become 65535, so the range is 0 to 65535.
            unsignedValue = response.getShort() & 0xFFFF;

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag4, "command response deserialize error", e);
        }
    }

    public int getUnsignedValue() {
        return unsignedValue;
    }
}
