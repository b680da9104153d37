/*
 * Reads a one-byte setting from the payload of the camera's response, under the fixed code from
 * getOperationCode2. After parseResponse succeeds, getValue returns that byte; otherwise it keeps
 * its earlier value, 0 at first.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the silent photography setting (one byte).
 */
public class GetSilentModeOperation extends IntCommandBase {
    private static final String logTag = "GetSilentModeOperation";
    private byte byteValue;

    @Override
    public int getOperationCode2() {
        return 118801;
    }

    public GetSilentModeOperation(Connection connection) {
        super(connection);
        this.byteValue = 0;
    }

    public byte getValue() {
        return this.byteValue;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // An empty payload makes get() throw BufferUnderflowException, caught below, so
            // setSuccess(true) is reached only when a byte was read; byte order has no effect on
            // one byte.
            this.byteValue = buf.get();
            this.setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(logTag, "command response deserialize error", e);
        }
    }
}
