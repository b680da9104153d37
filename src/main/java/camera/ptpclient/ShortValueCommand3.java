/*
 * Reads a little-endian signed 16-bit value from the data of the response to a fixed-code command.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortValueCommand3 extends ShortCommandBase {

    private static final String TAG = "s1";

    private short value = 0;

    @Override
    public short getOperationCode() {
        return (short) 0x500e; // NOPMD
    }

    public ShortValueCommand3(final Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);

        try {
            // Bytes FF FF give -1 because the short is signed. Data under two bytes throws, is
            // logged, and skips setSuccess(true), so value keeps its previous contents.
            value = buffer.getShort();
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public short getValue() {
        return value;
    }
}
