/*
 * Sends a request built from the caller's int parameter and a fixed short. On an OK response it
 * reads a little-endian short back as its value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortParamCommand extends TransactionBase {

    private static final String TAG = "u2";

    private final int param;

    private short value = 0;

    public ShortParamCommand(final Connection connection, final int param) {
        super(connection);
        this.param = param;
    }

    private void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 34 12 give 0x1234 (4660). Fewer than two bytes throw, the exception is logged,
            // and setSuccess(true) is skipped.
            value = buffer.getShort();
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response error", e);
        }
    }

    @Override
    public void handleResponse(final PtpResponse response) {
        // 0x2001: PTP response code "OK"
        if (response.getResponseCode() != 0x2001) {
            return;
        }
        // Data is parsed only after an OK code, so a failed response leaves both value and success
        // untouched.
        parseResponse(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new IntShortArgCommand(getConnection(), param, (short) 0xdc8a);
    }

    public short getValue() {
        return value;
    }
}
