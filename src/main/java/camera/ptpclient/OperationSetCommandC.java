/*
 * Sends its single int through ScaledParamOperation together with the fixed value 0x043C, and
 * marks success only on response code 0x2001.
 */
package camera.ptpclient;

import java.util.Set;

public class OperationSetCommandC extends TransactionBase {

    /**
     * Reports whatever codes ScaledParamOperation declares, so the advertised set matches the
     * request that createRequest builds.
     */
    public static Set<Short> getCallOperationCodes() {
        return ScaledParamOperation.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        return new ScaledParamOperation(getConnection(), 0x043C, parameter);
    }

    private final int parameter;

    public OperationSetCommandC(Connection connection, int parameter) {
        super(connection);
        this.parameter = parameter;
    }
}
