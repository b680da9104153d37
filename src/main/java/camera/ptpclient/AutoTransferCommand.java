/*
 * Describes a transaction request with operation code 4123 and three parameters. It also publishes
 * that same code as the set of operations a caller can check support for.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class AutoTransferCommand extends TransactionOperation {
    private final int firstParam;
    private final long secondParam;
    private final int thirdParam;

    public AutoTransferCommand(Connection connection, int param1, long param2, int param3) {
        super(connection);
        this.firstParam = param1;
        this.secondParam = param2;
        this.thirdParam = param3;
    }

    /**
     * Builds a fresh one-element set on each call, so a caller may modify it. Its value must match
     * getOperationCode.
     */
    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> operations = new HashSet<>();
        operations.add(Short.valueOf((short) 4123));
        return operations;
    }

    @Override
    public short getOperationCode() {
        return 4123;
    }

    @Override
    public int[] getParams() {
        // The long second parameter is cast to int, which keeps only its low 32 bits, so
        // 0x1_0000_0007L is sent as 7.
        return new int[]{this.firstParam, (int) this.secondParam, this.thirdParam};
    }
}
