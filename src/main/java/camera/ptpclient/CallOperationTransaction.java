/*
 * Sends operation 0x100b through CallOperationRequest and counts as successful only when the
 * response code is 0x2001; the response data is never read.
 */
package camera.ptpclient;

import java.util.Set;

public class CallOperationTransaction extends TransactionBase {

    private final int param;
    private final short flags;

    public CallOperationTransaction(Connection connection, int param) {
        super(connection);
        this.param = param;
        this.flags = 0;
    }

    /**
     * Without a parameter, param is the sentinel -1, so the request carries two parameters: -1 and
     * the flags, which both constructors set to 0.
     */
    public CallOperationTransaction(Connection connection) {
        super(connection);
        this.param = -1;
        this.flags = 0;
    }

    public static Set<Short> getCallOperationCodes() {
        return CallOperationRequest.getCallOperationCodes();
    }

    @Override
    public PtpCommand createRequest() {
        return new CallOperationRequest(getConnection(), param, flags);
    }

    @Override
    public void handleResponse(PtpResponse ptpCommandResponse) {
        if (ptpCommandResponse.getResponseCode() != 0x2001 /* OK */) {
            return;
        }

        setSuccess(true);
    }

}
