/*
 * Reads a 32-bit value by sending an IntShortArgCommand with the constructor's parameter and the
 * fixed short -8547 (0xDE9D). Only a response with code 0x2001 is parsed; any other code is
 * ignored.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntValueCommand extends TransactionBase {
    private static final String LOG_TAG = "A1";

    private void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Reads four little-endian bytes, so 01 00 00 00 gives 1; fewer than four bytes
            // throws, is logged, and leaves value at 0 with success unset.
            value = bb.getInt();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response error", e);
        }
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        parseResponse(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new IntShortArgCommand(getConnection(), parameter, (short) -8547);
    }

    private int value = 0;

    public int getValue() {
        return value;
    }

    private final int parameter;


    public IntValueCommand(Connection connection, int parameter) {
        super(connection);
        this.parameter = parameter;
    }
}
