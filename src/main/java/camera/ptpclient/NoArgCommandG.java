/*
 * Runs a NoParamOperationB request as a transaction and marks success only for response code 8193.
 * Any other code returns without touching the success flag.
 */
package camera.ptpclient;

import java.util.Set;

public class NoArgCommandG extends TransactionBase {
    public NoArgCommandG(Connection connection) {
        super(connection);
    }

    @Override
    public PtpCommand createRequest() {
        return new NoParamOperationB(getConnection());
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193) {
            return;
        }
        setSuccess(true);
    }

    /**
     * Delegates so the reported codes always match the request built in createRequest.
     */
    public static Set<Short> getCallOperationCodes() {
        return NoParamOperationB.getCallOperationCodes();
    }
}
