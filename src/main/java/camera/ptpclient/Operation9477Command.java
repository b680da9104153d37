/*
 * Request for operation code 0x9477 carrying one parameter, the int given to the constructor.
 * getCallOperationCodes returns a new single-element set with the same code.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class Operation9477Command extends TransactionOperation {

    private final int param;

    public Operation9477Command(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<Short>();
        result.add((short) 0x9477);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9477;
    }

    @Override
    public int[] getParams() {
        // Exactly one parameter is sent, so new Operation9477Command(c, 5) sends {5}.
        return new int[] { param };
    }
}
