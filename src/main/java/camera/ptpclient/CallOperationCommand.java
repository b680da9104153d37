/*
 * Transaction operation that sends a fixed operation code with two caller-supplied int parameters.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class CallOperationCommand extends TransactionOperation {
    private final int firstParam;
    private final int secondParam;

    public CallOperationCommand(final Connection connection,
                                final int firstParam, final int secondParam) {
        super(connection);
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }

    /**
     * Builds a new set on each call holding only the code that getOperationCode returns, so
     * callers may change it freely.
     */
    public static Set<Short> getCallOperationCodes() {
        final Set<Short> operationCodes = new HashSet<>();
        operationCodes.add((short) 0x9471);
        return operationCodes;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9471;
    }

    @Override
    public int[] getParams() {
        // Parameter order is fixed: firstParam, then secondParam.
        return new int[]{firstParam, secondParam};
    }
}
