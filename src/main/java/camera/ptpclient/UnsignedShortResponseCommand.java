/*
 * Sends operation code 0xD1B4 through ShortCommandBase and reads a little-endian 16-bit value from
 * the reply as an unsigned number held in an int.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedShortResponseCommand extends ShortCommandBase {

    private static final String logTag = "T0";

    private int value = 0x0000;

    public UnsignedShortResponseCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short)0xD1B4;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Masking with 0xFFFF undoes sign extension, so the bytes FF FF give 65535 rather than
            // -1. A payload shorter than two bytes throws, which leaves success unset.
            value = buf.getShort() & 0xFFFF;
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response deserialize error", e);
        }
    }

    public int getValue() {
        return value;
    }
}
