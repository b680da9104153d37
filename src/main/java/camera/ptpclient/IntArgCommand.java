/*
 * Sends operation code 4104 with the stored int as its only parameter. getCallOperationCodes
 * reports the same code in a new set.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class IntArgCommand extends TransactionOperation {
    private final int value;

    public IntArgCommand(Connection connection, int value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCode() {
        return 4104;
    }

    @Override
    public int[] getParams() {
        return new int[]{this.value};
    }

    /**
     * This must stay in step with getOperationCode.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) 4104);
        return set;
    }
}
