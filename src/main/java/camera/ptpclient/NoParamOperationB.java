/*
 * Parameterless transaction operation with the fixed operation code -28149.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class NoParamOperationB extends TransactionOperation {
    public NoParamOperationB(Connection session) {
        super(session);
    }

    /**
     * Returns a new one-element set each call, holding the same code as getOperationCode, so
     * callers may modify it freely.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> commonCodes = new HashSet();
        commonCodes.add((short) -28149);
        return commonCodes;
    }

    @Override
    public short getOperationCode() {
        return (short) -28149;
    }

    @Override
    public int[] getParams() {
        return new int[0];
    }
}
