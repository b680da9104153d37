/*
 * Defines a transaction operation that sends one fixed operation code with no parameters.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class VendorOperationCommand extends TransactionOperation {
    /**
     * Builds a new mutable set on every call, holding the same code that getOperationCode returns.
     */
    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> operationCodes = new HashSet<>();
        operationCodes.add((short)-28159);
        return operationCodes;
    }

    @Override
    public short getOperationCode() {
        return -28159;
    }

    @Override
    public int[] getParams() {
        // A fresh empty array is returned on each call.
        return new int[0];
    }

    public VendorOperationCommand(Connection connection) {
        super(connection);
    }
}
