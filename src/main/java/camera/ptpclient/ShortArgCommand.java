/*
 * Sends operation code 4117 with one parameter, the short zero-extended to an int, and reports
 * that code from getCallOperationCodes.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ShortArgCommand extends TransactionOperation {
    private final short value;

    public ShortArgCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCode() {
        return 4117;
    }

    @Override
    public int[] getParams() {
        // Without the mask a negative short would sign-extend, so (short) -2 would send -2 instead
        // of 65534.
        return new int[]{this.value & 0xffff};
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) 4117);
        return set;
    }
}
