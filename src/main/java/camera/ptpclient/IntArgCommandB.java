/*
 * Wraps a SignedArgCommand built from the stored value and treats response code 8193 or 8221 as
 * success. Any other code leaves success unset.
 */
package camera.ptpclient;

import java.util.Set;

public class IntArgCommandB extends TransactionBase {
    private final int value;

    public IntArgCommandB(Connection connection, int value2) {
        super(connection);
        this.value = value2;
    }

    @Override
    public PtpCommand createRequest() {
        return new SignedArgCommand(getConnection(), this.value);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193 && c != 8221) {
            return;
        }
        setSuccess(true);
    }

    /**
     * Reports the codes of the wrapped SignedArgCommand, so both stay aligned.
     */
    public static Set<Short> getCallOperationCodes() {
        return SignedArgCommand.getCallOperationCodes();
    }
}
