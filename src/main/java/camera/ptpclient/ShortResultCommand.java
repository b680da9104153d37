/*
 * Holds a short read little-endian from a command's response payload, and records success only
 * once that value is read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortResultCommand extends ShortCommandBase {
    private static final String logTag = "r0";
    private short shortValue;

    @Override
    public short getOperationCode() {
        return -11954;
    }

    public ShortResultCommand(Connection connection) {
        super(connection);
        this.shortValue = 0;
    }

    public short getShortValue() {
        return this.shortValue;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.shortValue = buf.getShort();
            this.setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(logTag, "command response deserialize error", e);
        }
    }
}
