/*
 * A TransactionOperation for code -28156 (0x9204) that sends its two ints as request parameters in
 * constructor order, first then second.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class IntPairCommandB extends TransactionOperation {
    @Override
    public short getOperationCode() {
        return -28156;
    }

    @Override
    public int[] getParams() {
        return new int[] {first, second};
    }

    /**
     * A new one-element set is built on every call, so changes a caller makes to it do not carry
     * over to later results.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -28156);     // 0x9204
        return set;
    }

    private final int first;
    private final int second;

    public IntPairCommandB(Connection connection, int first, int second) {
        super(connection);
        this.first = first;
        this.second = second;
    }
}
