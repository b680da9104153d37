/*
 * Describes operation 0x9428 with no parameters; BufferCommand builds it.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class NoParamCommand extends TransactionOperation {

    public NoParamCommand(Connection connection) {
        super(connection);
    }

    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x9428);
        return set;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9428;
    }

    @Override
    public int[] getParams() {
        // An empty array makes PtpRequestSerializer emit a bare 12-byte command container.
        return new int[]{};
    }
}
