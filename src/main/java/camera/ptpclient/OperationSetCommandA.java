/*
 * Sends two ints through IntPairCommandB (code 0x9204) and marks success only when the response
 * code is 0x2001. getCallOperationCodes reports that same code.
 */
package camera.ptpclient;

import java.util.Set;

public class OperationSetCommandA extends TransactionBase {

    public OperationSetCommandA(Connection connection, int param1, int param2) {
        super(connection);
        this.first = param1;
        this.second = param2;
    }

    public static Set<Short> getCallOperationCodes() {
        return IntPairCommandB.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        // Wraps IntPairCommandB, not IntPairCommandA; OperationSetCommandB is the one that uses
        // IntPairCommandA.
        return new IntPairCommandB(getConnection(), first, second);
    }

    private final int first;
    private final int second;
}
