/*
 * Transaction that sends an ExposureControl request built with the given handler and succeeds only
 * on one response code.
 */
package camera.ptpclient;

import java.util.Set;

public class ReadyWaitOperation extends TransactionBase {
    private final ExposureControl.ExposureAction handler;

    public ReadyWaitOperation(final Connection connection, final ExposureControl.ExposureAction handler) {
        super(connection);
        this.handler = handler;
    }

    public static Set<Short> getCallOperationCodes() {
        return ExposureControl.getCallOperationCodes();
    }

    @Override
    public PtpCommand createRequest() {
        return new ExposureControl(getConnection(), handler);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Any code other than 0x2001 leaves success unset, without logging.
        if (response.getCode() != 0x2001) return;
        setSuccess(true);
    }
}
