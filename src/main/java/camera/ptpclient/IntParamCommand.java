/*
 * Describes operation 0x100A, which carries exactly one 32-bit parameter fixed at construction.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class IntParamCommand extends TransactionOperation {

    private final int param;

    public IntParamCommand(Connection connection, int param) {
        super(connection);
        this.param = param;
    }

    /**
     * Returns a new set holding only the code that getOperationCode returns, so the two values
     * have to be changed together.
     */
    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x100A);
        return set;
    }

    /**
     * 操作コードを取得します.
     *
     * @return 操作コード
     */
    @Override
    public short getOperationCode() {
        return (short) 0x100A;
    }

    /**
     * 固有パラメータを取得します.
     *
     * @return 固有パラメータ
     */
    @Override
    public int[] getParams() {
        return new int[]{param};
    }
}
