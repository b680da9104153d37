/*
 * Wraps a caller-supplied byte payload in a PayloadOperations.PayloadCommand transaction with a
 * fixed three-second timeout, and marks success only when the response code is 8193.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ByteArrayCommand2 extends TransactionBase {
    private static final Long TIMEOUT_MILLIS = 3000L;
    private final byte[] payload;

    public ByteArrayCommand2(Connection connection, byte[] payload2) {
        super(connection);
        this.payload = payload2;
    }

    @Override
    public PtpCommand createRequest() {
        return new PayloadOperations.PayloadCommand(getConnection(), this.payload);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        // Any other code returns early without setting success.
        if (c != 8193) {
            return;
        }
        setSuccess(true);
    }

    /**
     * Builds a new one-element set on every call, so a caller may change it freely.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -27538);
        return set;
    }

    @Override
    public long getTimeoutMs() {
        return TIMEOUT_MILLIS.longValue();
    }
}
