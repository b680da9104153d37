/*
 * Describes operation 0x9439 with one parameter that is taken from a char.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class CharParamCommand extends TransactionOperation {

    private char param;

    public CharParamCommand(Connection connection, char param) {
        super(connection);
        this.param = param;
    }

    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x9439);
        return set;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9439;
    }

    @Override
    public int[] getParams() {
        // The char widens to a non-negative 32-bit parameter, e.g. (char) 0x000D becomes 13.
        return new int[]{param};
    }
}
