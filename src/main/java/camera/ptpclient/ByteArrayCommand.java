/*
 * Fetches a raw payload by sending a ParameterizedCommand built from the stored parameter and call
 * mode. A response with code 0x2001 makes its payload the result and marks success; any other code
 * leaves both untouched.
 */
package camera.ptpclient;

import java.util.Set;

public class ByteArrayCommand extends TransactionBase {

    public ByteArrayCommand(
            Connection connection,
            int parameter,
            ParameterizedCommand.CallMode dataType
    ) {
        super(connection);
        this.parameter = parameter;
        this.dataType = dataType;
    }

    public static Set<Short> getCallOperationCodes() {
        return ParameterizedCommand.getCallOperationCodes();
    }

    private void parseResponse(PtpResponse response) {
        data = response.getPayload();
        setSuccess(true);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getResponseCode() != 0x2001) return;
        parseResponse(response);
    }

    @Override
    public PtpCommand createRequest() {
        return new ParameterizedCommand(getConnection(), parameter, dataType);
    }

    @Override
    public long getTimeoutMs() {
        return Long.MAX_VALUE;
    }

    private final int parameter;
    private final ParameterizedCommand.CallMode dataType;

    /**
     * Starts as an empty array, so getData returns zero bytes rather than null until a 0x2001
     * response has been parsed.
     */
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }
}
