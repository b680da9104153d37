/*
 * Reads the first byte of the response data for a command that is identified by an int operation
 * code.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadUnsignedByteCommand extends IntCommandBase {

    private static final String TAG = "u0";

    private byte value = 0;

    public ReadUnsignedByteCommand(final Connection connection) {
        super(connection);
    }

    @Override
    public int getOperationCode2() {
        return 0x1d052;
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Masking and casting back to byte keep the same 8 bits, so getValue returns a Java
            // byte, and callers that need 0 to 255 must apply & 0xFF themselves. Empty data
            // throws, is logged and skips setSuccess(true).
            value = (byte) (buffer.get() & 0xFF);
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public byte getValue() {
        return value;
    }
}
