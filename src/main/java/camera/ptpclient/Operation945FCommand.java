/*
 * Request for operation code 0x945F with no parameters. getCallOperationCodes builds a new set
 * holding just that one code.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class Operation945FCommand extends TransactionOperation {
    public Operation945FCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0x945F;
    }

    @Override
    public int[] getParams() {
        // The request has zero parameters, so the array has length 0 rather than being null.
        return new int[0];
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<Short>();
        result.add((short) 0x945F);
        return result;
    }
}
