/*
 * Sends one OpenSessionCommand and, on response code 0x2001 or 0x201E, marks success and writes
 * that command's session id back to the connection.
 */
package camera.ptpclient;

import java.util.Set;

public class SessionTask extends TransactionBase {

    private final OpenSessionCommand sessionCommand;

    public SessionTask(Connection connection) {
        super(connection);
        sessionCommand = new OpenSessionCommand(getConnection());
    }

    public static Set<Short> getCallOperationCodes() {
        return OpenSessionCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse resp) {
        short code = resp.getCode();
        if (code == 0x2001 || code == 0x201E) {
            setSuccess(true);
            // After this write-back, the next OpenSessionCommand on the connection counts from
            // here. For example, id 0 becomes 1 and the next request sends 2.
            getConnection().setSessionId(sessionCommand.getSessionId());
        }
    }

    @Override
    public PtpCommand createRequest() {
        return sessionCommand;
    }

}
