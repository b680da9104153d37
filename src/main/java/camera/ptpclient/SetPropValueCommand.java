/*
 * Builds the 0x90C2 request with one int parameter. Cast to short, 0x90C2 is negative, so any
 * comparison with this code must use the same cast.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class SetPropValueCommand extends TransactionOperation {

    private final int value;

    public SetPropValueCommand(Connection connection, int value) {
        super(connection);
        this.value = value;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<>();
        result.add((short) 0x90C2);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x90C2;
    }

    @Override
    public int[] getParams() {
        return new int[]{
                value
        };
    }
}
