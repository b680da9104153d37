/*
 * Describes a transaction request with operation code 4111 and one parameter. It exposes that code
 * as a single-element set for support checks.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class DeviceOperationCommand extends TransactionOperation {
    private final int param;

    public DeviceOperationCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    /**
     * A new set is built on every call, and its code must stay equal to getOperationCode.
     */
    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> operations = new HashSet<>();
        operations.add(Short.valueOf((short) 4111));
        return operations;
    }

    @Override
    public short getOperationCode() {
        return 4111;
    }

    @Override
    public int[] getParams() {
        return new int[]{this.param};
    }
}
