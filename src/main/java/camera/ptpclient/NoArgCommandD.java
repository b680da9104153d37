/*
 * Sends operation code -28154 with no parameters. getCallOperationCodes returns a new set holding
 * only that code.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class NoArgCommandD extends TransactionOperation {
    public NoArgCommandD(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return -28154;
    }

    @Override
    public int[] getParams() {
        // Zero parameters are given as an empty array, never null.
        return new int[0];
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -28154);
        return set;
    }
}
