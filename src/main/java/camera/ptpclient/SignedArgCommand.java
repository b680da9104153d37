package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class SignedArgCommand extends TransactionOperation {
    private final int value;

    public SignedArgCommand(Connection connection, int value2) {
        super(connection);
        this.value = value2;
    }

    /**
     * Must match the code added in getCallOperationCodes.
     */
    @Override
    public short getOperationCode() {
        return -28650;
    }

    /** Non-negative values go in the second parameter, the magnitude of negative ones in the first. */
    @Override
    public int[] getParams() {
        int i = this.value;
        if (i >= 0) {
            return new int[]{0, i};
        }
        return new int[]{Math.abs(i), 0};
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -28650);
        return set;
    }
}
