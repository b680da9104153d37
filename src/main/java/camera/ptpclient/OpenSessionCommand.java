/*
 * Builds the 0x1002 request whose only parameter is a session id one higher than the connection's
 * current id.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class OpenSessionCommand extends TransactionOperation {

    private final int sessionId;

    public OpenSessionCommand(Connection connection) {
        super(connection);
        // The id is fixed at construction. For example, a connection at id 5 gives 6 even if the
        // connection's id changes before sending.
        sessionId = connection.getSessionId() + 1;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<>();
        result.add((short) 0x1002);
        return result;
    }

    public int getSessionId() {
        return sessionId;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x1002;
    }

    @Override
    public int[] getParams() {
        return new int[]{
                sessionId
        };
    }

}
