/*
 * Builds the request for operation 0x100b, carrying one or two parameters.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class CallOperationRequest extends TransactionOperation {

    private final int param;
    private final short flags;

    public CallOperationRequest(Connection connection, int param, short flags) {
        super(connection);
        this.param = param;
        this.flags = flags;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x100b; /* Call */
    }

    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> availableCodes = new HashSet<Short>();
        availableCodes.add((short) 0x100b); /* Call */
        return availableCodes;
    }

    @Override
    public int[] getParams() {
        // The sentinel -1 sends two parameters, the second being flags widened without sign: flags
        // 0 gives {-1, 0} and (short) 0x8000 gives {-1, 32768}. Any other param is sent alone.
        if (param == -1) {
            return new int[]{param, flags & 0xffff};
        } else {
            return new int[]{param};
        }
    }

}
