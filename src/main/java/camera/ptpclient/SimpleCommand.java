/*
 * Describes a request with an empty parameter list, which PtpRequestSerializer turns into a bare
 * 12-byte command container. getCallOperationCodes and getOperationCode carry the same code and
 * must agree.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Operation Code: 0x9203
 * Parameter: パラメータ無し
 */
public class SimpleCommand extends TransactionOperation {
    public SimpleCommand(Connection connection) {
        super(connection);
    }

    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x9203);
        return set;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9203;
    }

    @Override
    public int[] getParams() {
        return new int[]{};
    }
}
