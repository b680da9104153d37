/*
 * Runs a transaction built on Operation9477Command with the caller's int parameter. On response
 * code 0x2001, it copies the first two response parameters into first and second.
 */
package camera.ptpclient;

import java.util.Set;

public class IntPairResponseCommand extends TransactionBase {

    private static final String logTag = "Q2";

    private final int param;

    private int first = 0;
    private int second = 0;

    public IntPairResponseCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    private void deserialize(PtpResponse response) {

        int[] params = response.getParams();
        try {
            // The values come from the response parameters, not the payload. With only one
            // parameter, first is overwritten and then the index on the next line throws, so
            // success stays unset and second keeps 0.
            first = params[0];
            second = params[1];
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response error", e);
        }
    }

    public static Set<Short> getCallOperationCodes() {

        return Operation9477Command.getCallOperationCodes();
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

        return new Operation9477Command(getConnection(), param);
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
