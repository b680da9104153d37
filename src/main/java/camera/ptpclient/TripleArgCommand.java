/*
 * Sends operation code -27548 with three int parameters. ModeCommandA fills them with the action
 * code, the view angle code and the frame count.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class TripleArgCommand extends TransactionOperation {
    private int arg1;
    private int arg2;
    private int arg3;

    public TripleArgCommand(Connection connection, int arg12, int arg22, int arg32) {
        super(connection);
        this.arg1 = arg12;
        this.arg2 = arg22;
        this.arg3 = arg32;
    }

    @Override
    public short getOperationCode() {
        return -27548;
    }

    @Override
    public int[] getParams() {
        // Returned in constructor order: arg1, then arg2, then arg3.
        return new int[]{this.arg1, this.arg2, this.arg3};
    }

    /**
     * Builds a new set each call, holding the same code as getOperationCode.
     */
    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -27548);
        return set;
    }
}
