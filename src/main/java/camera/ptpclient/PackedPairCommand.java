/*
 * Reads one 32-bit little-endian word from the camera and splits it into two unsigned 16-bit
 * halves, exposed through getLow and getHigh.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PackedPairCommand extends ShortCommandBase {
    private static final String TAG = "x2";
    private int low = 0;
    private int high = 0;

    public PackedPairCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        final ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // If fewer than four bytes arrive, getInt throws, both fields keep their previous
            // values and success stays unset.
            final int value = buf.getInt();

            // the 'low' value sits in the upper 16 bits, the 'high' value in the lower 16 bits
            this.low = ((value >> 16) & 0xFFFF);
            // Masking keeps both halves in 0 to 65535 even when the sign bit is set. Bytes 34 12
            // 78 56 give 0x56781234, so low is 0x5678 and high is 0x1234; 0xFFFF0001 gives 65535
            // and 1.
            this.high = (value & 0xFFFF);

            setSuccess(true);
        } catch (Exception ex) {
            PtpLog.error(TAG, "command response deserialize error", ex);
        }
    }

    @Override
    public short getOperationCode() {
        return -12032;
    }

    public int getLow() {
        return this.low;
    }

    public int getHigh() {
        return this.high;
    }
}
