/*
 * Drives a transaction whose request is a DeviceOperationCommand carrying the constructor's
 * parameter. The transaction counts as successful only when the reply has response code 8193; any
 * other code leaves the success state untouched.
 */
package camera.ptpclient;

import java.util.Set;

public class CommandResponseHandler extends TransactionBase {
    private static final String TAG = "n0";
    private final int param;

    public CommandResponseHandler(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    private synchronized void handleResponse2(PtpResponse response) {
        try {
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * Reports the same operation codes as the request that createRequest builds, so support checks
     * stay in step with it.
     */
    public static Set<Short> getCallOperationCodes() {
        return DeviceOperationCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 8193) {
            return;
        }
        handleResponse2(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new DeviceOperationCommand(getConnection(), this.param);
    }
}
