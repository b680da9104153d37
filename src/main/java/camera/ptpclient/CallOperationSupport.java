/*
 * Transaction that sends a VendorOperationCommand on the same connection and succeeds only when
 * the response code is 8193; any other code leaves success unset.
 */
package camera.ptpclient;

import java.util.Set;

public class CallOperationSupport extends TransactionBase {

    public CallOperationSupport(Connection conn) {
        super(conn);
    }

    /**
     * Delegates to VendorOperationCommand and returns whatever set it gives.
     */
    public static Set<Short> getCallOperationCodes() {
        return VendorOperationCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short responseCode = response.getResponseCode();

        if (responseCode != 8193)
            return;
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        return new VendorOperationCommand(getConnection());
    }


}
