/*
 * Base for transactions that carry one operation in a DataSendParamOperation. Subclasses supply
 * the code and parameter bytes, and createRequest joins them with the connection. handleResponse
 * sets success only for response code 0x2001.
 */
package camera.ptpclient;

import java.util.Set;

public abstract class AbstractOperationCommand extends TransactionBase {
    public static Set<Short> getCallOperationCodes() {
        return DataSendParamOperation.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        return new DataSendParamOperation(getConnection(), getOperationCodeValue(), getParams());
    }

    public short getOperationCode() {
        // Builds a fresh request on every call and casts it to PtpRequest, only to read its
        // operation code back.
        return ((PtpRequest) createRequest()).getOperationCode();
    }

    public abstract short getOperationCodeValue();

    public abstract byte[] getParams();

    public AbstractOperationCommand(Connection connection) {
        super(connection);
    }
}
