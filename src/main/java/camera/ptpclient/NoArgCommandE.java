/*
 * Sends operation code -28158 with no parameters. getCallOperationCodes returns a new set holding
 * only that code.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class NoArgCommandE extends TransactionOperation {
    public NoArgCommandE(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return -28158;
    }

    @Override
    public int[] getParams() {
        // Zero parameters are given as an empty array, never null.
        return new int[0];
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -28158);
        return set;
    }
}
