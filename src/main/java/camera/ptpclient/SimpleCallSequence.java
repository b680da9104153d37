/*
 * Wraps a single CallOperation as a transaction. createRequest builds a new one on each call, and
 * handleResponse reports success only on the OK code.
 */
package camera.ptpclient;

import java.util.Set;

public class SimpleCallSequence extends TransactionBase {
    public SimpleCallSequence(final Connection connection) {
        super(connection);
    }

    /**
     * Delegates so that this transaction reports the same single code as the operation it sends.
     */
    static public Set<Short> getCallOperationCodes() {
        return CallOperation.getCallOperationCodes();
    }

    @Override
    public void handleResponse(final PtpResponse response) {
        // 0x2001: PTP response code "OK"
        if (response.getResponseCode() != 0x2001) {
            return;
        }

        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        return new CallOperation(getConnection());
    }
}
