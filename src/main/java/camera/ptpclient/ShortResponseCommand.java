/*
 * Issues operation code 0xD1AB through ShortCommandBase and reads the first two bytes of the reply
 * payload as a signed little-endian short for getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortResponseCommand extends ShortCommandBase {

    private static final String logTag = "T1";

    private short value = 0x0000;

    public ShortResponseCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short)0xD1AB;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The bytes 34 12 give 0x1234, and FF FF give -1. A payload shorter than two bytes
            // throws, which leaves success unset.
            value = buf.getShort();
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response deserialize error", e);
        }
    }

    public short getValue() {
        return value;
    }
}
