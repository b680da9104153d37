/*
 * Reads one little-endian 32-bit signed int from the data of the response to a fixed-code command.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadIntCommand extends ShortCommandBase {

    private static final String TAG = "u1";

    private int value = 0;

    public ReadIntCommand(final Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return ((short) 0x500d);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);

        try {
            // Bytes 01 00 00 00 give 1. Data shorter than four bytes throws and is logged, which
            // skips setSuccess(true) and leaves value unchanged.
            value = buffer.getInt();
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public int getValue() {
        return value;
    }
}
