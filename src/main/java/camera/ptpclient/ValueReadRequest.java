/*
 * Requests a value through IntShortArgCommand, pairing the argument with the fixed short -9079. On
 * response code 8193 it reads the first four data bytes as a little-endian int.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueReadRequest extends TransactionBase {
    private static final String TAG = "e1";
    private final int argument;
    private int value;

    public ValueReadRequest(Connection connection, int argument2) {
        super(connection);
        this.value = 0;
        this.argument = argument2;
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193) {
            return;
        }
        parseResponse(response);
    }

    private void parseResponse(PtpResponse response) {
        ByteBuffer wrap = ByteBuffer.wrap(response.getData());
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        try {
            // With fewer than four bytes this throws BufferUnderflowException, which is logged.
            // Value then stays 0 and success stays unset.
            this.value = wrap.getInt();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response error", e);
        }
    }

    @Override
    public PtpCommand createRequest() {
        // IntShortArgCommand masks the short, so -9079 is passed as 56457.
        return new IntShortArgCommand(getConnection(), this.argument, (short) -9079);
    }

    /**
     * Returns 0 until a successful response has been parsed.
     */
    public int getValue() {
        return this.value;
    }
}
