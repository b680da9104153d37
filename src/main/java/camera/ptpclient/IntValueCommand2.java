/*
 * Command with a fixed operation code whose response is read as one little-endian 32-bit int; isOk
 * tests that value for zero.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntValueCommand2 extends ShortCommandBase {
    private static final String LOG_TAG = "v2";
    private int value = -1;

    public IntValueCommand2(final Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 01 00 00 00 give 1; fewer than four bytes throw, leaving value at -1 and
            // success unset.
            value = buffer.getInt();
            setSuccess(true);
        } catch (final Exception e) {
            PtpLog.exception(LOG_TAG, "command response deserialize error", e);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public short getOperationCode() {
        return (short)0xd0bd;
    }

    /**
     * Stays false until a zero value is parsed, because the default is -1.
     */
    public boolean isOk() {
        if (value == 0x0000) return true;
        return false;
    }
}
