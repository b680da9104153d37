/*
 * Sends a ShortParamOperation for the operation code given at construction. On a 0x2001 response
 * it feeds the response data to a reader of the given type, which callers reach through
 * getPayloadReader. The reader is created once per transaction, so repeated calls parse into the
 * same instance.
 */
package camera.ptpclient;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public class GenericPayloadTransaction<T extends ShortPropDescriptor> extends TransactionBase {
    private static final String tag8 = "W0";

    private final T payloadReader;

    private final short operationCode2;

    /**
     * The reader type needs a no-argument constructor that can be invoked; reflection failures are
     * thrown from here, not when the request is sent.
     */
    public GenericPayloadTransaction(Connection connection, short operationCode2, Class<T> readerType)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(connection);
        this.operationCode2 = operationCode2;
        payloadReader = readerType.getDeclaredConstructor().newInstance();
    }

    public static Set<Short> getCallOperationCodes() {
        return ShortParamOperation.getCallOperationCodes();
    }

    @Override
    public PtpCommand createRequest() {
        return new ShortParamOperation(getConnection(), operationCode2);
    }

    public T getPayloadReader() {
        return payloadReader;
    }

    @Override
    public void handleResponse(PtpResponse ptpCommandResponse) {
        if (ptpCommandResponse.getResponseCode() != 0x2001 /* OK */) {
            return;
        }

        parseResponse(ptpCommandResponse);
    }

    private void parseResponse(PtpResponse ptpCommandResponse) {
        try {
            byte[] data = ptpCommandResponse.getData();
            // Empty data skips parsing but still counts as success. A parse exception is logged
            // and leaves success unset.
            if (data.length > 0) {
                payloadReader.parse(data);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag8, "command response deserialize error", e);
        }
    }

    /**
     * Builds a fresh request on each call and reads the code from it, while getOperationCode5
     * returns the stored field directly.
     */
    public short queryOperationCode() {
        return ((PtpRequest) createRequest()).getOperationCode();
    }

    public short getOperationCode5() {
        return operationCode2;
    }
}
