/*
 * Describes operation 0x946F with one 32-bit parameter fixed at construction; SingleIntCommand
 * builds it.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class IntParamCommand2 extends TransactionOperation {

    private final int param;

    public IntParamCommand2(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    /**
     * Holds the same code as getOperationCode, and a fresh set is built on each call.
     */
    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x946F);
        return set;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x946F;
    }

    @Override
    public int[] getParams() {
        return new int[]{param};
    }
}
