/*
 * Sends the single shared CloseSessionCommand and marks success only on response code 0x2001,
 * using a timeout of 1000 from getTimeoutMs.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * Task whose request is one CloseSessionCommand instance, built once and returned on every
 * createRequest.
 */
public class DeviceInfoTask extends TransactionBase {

    private static final Long DEFAULT_TIMEOUT = 1000L;

    private final CloseSessionCommand infoCommand;

    public DeviceInfoTask(Connection connection) {
        super(connection);
        infoCommand = new CloseSessionCommand(connection);
    }

    public static Set<Short> getCallOperationCodes() {
        return CloseSessionCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse resp) {
        // Any other code returns without touching the success flag, so the caller sees no success.
        if (resp.getCode() != 0x2001) {
            return;
        }
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        return infoCommand;
    }

    @Override
    public long getTimeoutMs() {
        // The boxed Long constant is unboxed to the primitive return type.
        return DEFAULT_TIMEOUT;
    }

}
