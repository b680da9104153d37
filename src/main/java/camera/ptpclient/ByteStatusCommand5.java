/*
 * Holds a single status byte taken from the response of a short-coded command, and sets success
 * only after the read works.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteStatusCommand5 extends ShortCommandBase {
    private static final String logTag = "s0";
    private byte byteValue;

    @Override
    public short getOperationCode() {
        return -12191;
    }

    public ByteStatusCommand5(Connection connection) {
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
