/*
 * Describes a parameterless transaction operation with a fixed operation code, and exposes that
 * code as a set through a static helper.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

    public class CallOperation extends TransactionOperation {

        @Override
        public short getOperationCode() {
            return (short) 0x920a;
        }

        @Override
        public int[] getParams() {
            return new int[] {};
        }

    public CallOperation(Connection connection) {
        super(connection);
    }

    /**
     * Builds a new set on each call, so a caller that changes it affects no other caller.
     */
    public static Set<Short> getCallOperationCodes() {
        final Set<Short> operationCodes = new HashSet<Short>();
        operationCodes.add((short) 0x920a);
        return operationCodes;
    }
}
