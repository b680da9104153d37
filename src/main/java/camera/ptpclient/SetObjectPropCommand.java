/*
 * Builds the 0x1005 request carrying the single int parameter given at construction, and reports
 * that code in a fresh set from getCallOperationCodes.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class SetObjectPropCommand extends TransactionOperation {

    private final int param;

    public SetObjectPropCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<>();
        result.add((short) 0x1005);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x1005;
    }

    @Override
    public int[] getParams() {
        return new int[]{
                param
        };
    }

}
