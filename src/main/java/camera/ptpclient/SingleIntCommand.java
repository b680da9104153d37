/*
 * Sends IntParamCommand2 with the parameter given at construction and needs no reply data.
 * Response code 0x2001 marks success, and any other code leaves it untouched.
 */
package camera.ptpclient;

import java.util.Set;

public class SingleIntCommand extends TransactionBase {
    private final int param;

    public SingleIntCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    /**
     * Reports the same operation code as the request that createRequest builds.
     */
    public static Set<Short> supportedOperations() {
        return IntParamCommand2.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        switch (response.getCode()) {
            case 0x2001:
                setSuccess(true);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        return new IntParamCommand2(getConnection(), param);
    }
}
