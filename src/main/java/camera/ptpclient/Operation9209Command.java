/*
 * Request for operation code 0x9209 with no parameters. getCallOperationCodes returns a new set
 * that holds only that code.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class Operation9209Command extends TransactionOperation {
    public Operation9209Command(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9209;
    }

    @Override
    public int[] getParams() {
        // An empty array rather than null, so the request carries zero parameters.
        return new int[0];
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<Short>();
        result.add((short) 0x9209);
        return result;
    }
}
