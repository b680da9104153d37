/*
 * Builds the parameterless request whose code 4099 equals 0x1003, and reports that one code from
 * getCallOperationCodes.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * CloseSession (0x1003), with no parameters.
 */
public class CloseSessionCommand extends TransactionOperation {

    public CloseSessionCommand(Connection connection) {
        super(connection);
    }

    /**
     * Builds a new set on each call, so a caller that changes the returned set does not affect
     * later callers.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<>();
        result.add((short) 4099);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 4099;
    }

    @Override
    public int[] getParams() {
        return new int[]{};
    }

}
