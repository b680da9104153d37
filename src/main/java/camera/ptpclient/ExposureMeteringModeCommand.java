/*
 * Reads a single little-endian short from a command's response, for example bytes 0x05 0x00 giving
 * 5, and marks success only after that read works.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ExposureMeteringModeCommand extends ShortCommandBase {
    private static final String logTag = "r1";
    private short shortValue;

    @Override
    public short getOperationCode() {
        return 20491;
    }

    public ExposureMeteringModeCommand(Connection connection) {
        super(connection);
        this.shortValue = 0;
    }

    public short getShortValue() {
        return this.shortValue;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        // A payload shorter than 2 bytes makes getShort throw BufferUnderflowException. The error
        // is logged, and shortValue stays 0 without success.
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.shortValue = buf.getShort();
            this.setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(logTag, "command response deserialize error", e);
        }
    }
}
