/*
 * Reads a one-byte result from a command's response payload and keeps it for callers, marking the
 * command successful only once that byte has been read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteResultCommand2 extends IntCommandBase {
    private static final String logTag = "r2";
    private byte byteValue;

    @Override
    public int getOperationCode2() {
        return 118821;
    }

    public ByteResultCommand2(Connection connection) {
        super(connection);
        this.byteValue = 0;
    }

    public byte getByteValue() {
        return this.byteValue;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.byteValue = buf.get();
            this.setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(logTag, "command response deserialize error", e);
        }
    }
}
