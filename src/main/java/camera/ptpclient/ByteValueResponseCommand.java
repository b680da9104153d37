/*
 * Issues operation code 0x5004 through ShortCommandBase and stores the first byte of the reply
 * payload, which getValue returns.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteValueResponseCommand extends ShortCommandBase {

    private static final String logTag = "S0";

    private byte value = 0x00;

    public ByteValueResponseCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short)0x5004;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes after the first are ignored. An empty payload throws BufferUnderflowException,
            // which is caught below, so success stays unset and value stays 0.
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
