/*
 * Sends operation code 0xD1A6 through the ShortCommandBase flow and keeps the first byte of the
 * reply payload as a signed byte for getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteResponseCommand extends ShortCommandBase {

    private static final String logTag = "P1";

    private byte value = 0x00;

    public ByteResponseCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short)0xD1A6;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The byte is stored raw and signed, so a payload starting with 0xFF yields -1. An
            // empty payload throws, which leaves success unset and value 0.
            value = buf.get();
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response deserialize error", e);
        }
    }

    public byte getValue() {
        return value;
    }
}
