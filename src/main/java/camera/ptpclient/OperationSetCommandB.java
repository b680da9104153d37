/*
 * Sends two ints through IntPairCommandA (code 0x9205) and sets success only on response code
 * 0x2001. getCallOperationCodes reports that same code.
 */
package camera.ptpclient;

import java.util.Set;

public class OperationSetCommandB extends TransactionBase {

    public OperationSetCommandB(Connection connection, int param1, int param2) {
        super(connection);
        this.first = param1;
        this.second = param2;
    }

    public static Set<Short> getCallOperationCodes() {
        return IntPairCommandA.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        // Wraps IntPairCommandA, while OperationSetCommandA wraps IntPairCommandB, so the letters
        // of the pairs are crossed.
        return new IntPairCommandA(getConnection(), first, second);
    }

    private final int first;
    private final int second;
}
