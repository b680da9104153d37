/*
 * Reads an unsigned 32-bit or 16-bit little-endian value from the response to a fixed-code command
 * and widens it to a long, so it never comes out negative.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadLongCommand extends ShortCommandBase {

    private static final String TAG = "t1";

    private long value = 0;

    public ReadLongCommand(final Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return ((short) 0xd1f1);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);

        try {
            // the value is sent either as an unsigned 32-bit or an unsigned 16-bit number
            if (response.getData().length > Short.BYTES) {
                // Any data longer than two bytes takes this path: FF FF FF FF gives 4294967295,
                // while exactly three bytes throw because an int needs four.
                value = buffer.getInt() & 0xffffffffL;
            } else {
                // Two bytes FF FF give 65535. One or zero bytes throw, and the exception is logged
                // without calling setSuccess(true).
                value = buffer.getShort() & 0xffff;
            }
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public long getValue() {
        return value;
    }
}
