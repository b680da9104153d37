/*
 * Requests a value through IntArgCommandC. On response code 8193 it reads the first eight data
 * bytes as a little-endian long.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongValueReadRequest extends TransactionBase {
    private static final String TAG = "f2";
    private int argument;
    private long value;

    public LongValueReadRequest(Connection connection, int argument2) {
        super(connection);
        this.value = 0;
        this.argument = argument2;
    }

    @Override
    public PtpCommand createRequest() {
        return new IntArgCommandC(getConnection(), this.argument);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193) {
            return;
        }
        parseResponse(response);
    }

    public void parseResponse(PtpResponse response) {
        ByteBuffer wrap = ByteBuffer.wrap(response.getData());
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        try {
            // With fewer than eight bytes this throws BufferUnderflowException, which is logged.
            // Value then stays 0 and success stays unset, and any extra bytes are ignored.
            this.value = wrap.getLong();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * Returns 0 until a successful response has been parsed.
     */
    public long getValue() {
        return this.value;
    }
}
