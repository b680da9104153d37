/*
 * Command with a fixed operation code whose response data is read as a single boolean byte.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

public class BooleanValueCommand3 extends ShortCommandBase {
    private static final String LOG_TAG = "v1";
    private boolean value = false;

    public BooleanValueCommand3(final Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData());
        try {
            // Only the first byte counts and any nonzero value is true; empty data throws, is
            // logged, and leaves value false with success unset.
            value = (buffer.get() != 0);
            setSuccess(true);
        } catch (final Exception e) {
            PtpLog.exception(LOG_TAG, "command response deserialize error", e);
        }
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public short getOperationCode() {
        return (short)0xd101;
    }
}
