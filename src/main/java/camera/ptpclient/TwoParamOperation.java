/*
 * Transaction operation with code -28153 that sends two int parameters given at construction.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class TwoParamOperation extends TransactionOperation {
    private final int firstParam;
    private final int secondParam;

    public TwoParamOperation(Connection session, int p1, int p2) {
        super(session);
        this.firstParam = p1;
        this.secondParam = p2;
    }

    public static Set<Short> getCallOperationCodes() {
        // A new set each call, holding the same code that getOperationCode returns.
        Set<Short> commonCodes = new HashSet();
        commonCodes.add((short) -28153);
        return commonCodes;
    }

    @Override
    public short getOperationCode() {
        return (short) -28153;
    }

    @Override
    public int[] getParams() {
        // The parameters keep constructor order: p1 first, then p2.
        return new int[]{this.firstParam, this.secondParam};
    }
}
