/*
 * Runs a transaction whose request is an IntShortArgCommand carrying the caller's int and the
 * fixed short 0xDE9B. On response code 0x2001, it reads a 32-bit little-endian integer from the
 * payload for getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntResponseCommand extends TransactionBase {

    private static final String logTag = "S2";

    private final int param;

    private int value = 0;

    public IntResponseCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    private void deserialize(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The read is little-endian, so the bytes 01 00 00 00 give 1. A payload shorter than
            // four bytes throws, which leaves success unset and value 0.
            value = buf.getInt();
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response error", e);
        }
    }

    @Override
    public void handleResponse(PtpResponse response) {

        if (response.getCode() != 0x2001) {
            return;
        }

        deserialize(response);
    }

    @Override
    public PtpCommand createRequest() {

        return new IntShortArgCommand(getConnection(), param, (short) 0xDE9B);
    }

    public int getValue() {
        return value;
    }
}
