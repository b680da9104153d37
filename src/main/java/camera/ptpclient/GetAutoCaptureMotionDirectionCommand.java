/*
 * Asks IntCommandBase for property 118869 and keeps the first byte of the reply in value. It calls
 * setSuccess(true) only when that byte was read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the auto capture motion direction flags (property 0x1D055) as one byte.
 */
public class GetAutoCaptureMotionDirectionCommand extends IntCommandBase {

    private static final String TAG = "GetAutoCaptureMotionDirectionCommand";

    /**
     * Stays 0 when the reply cannot be parsed.
     */
    private byte value = 0;

    public GetAutoCaptureMotionDirectionCommand(final Connection connection) {
        super(connection);
    }

    @Override
    public int getOperationCode2() {
        return 118869;
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The & 0xFF followed by the cast back to byte leaves the byte unchanged. An empty
            // reply throws BufferUnderflowException, which is logged, and setSuccess(true) is
            // never reached.
            value = (byte) (buffer.get() & 0xFF);
            setSuccess(true);
        } catch (final Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public byte getValue() {
        return value;
    }
}
