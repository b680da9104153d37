/*
 * Request for operation code 0x9521 with a single parameter taken from the chosen TransferMode.
 * BufferResponseCommand builds it in AUTO_TRANSFER_LIST mode.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class TransferListCommand extends TransactionOperation {

    /**
     * Each mode carries the int that is sent as the request parameter, and AUTO_TRANSFER_LIST
     * sends 0.
     */
    static public enum TransferMode {

        AUTO_TRANSFER_LIST(0);

        private final int value;

        TransferMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final TransferMode transferMode;

    public TransferListCommand(Connection connection, TransferMode transferMode) {
        super(connection);
        this.transferMode = transferMode;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<Short>();
        result.add((short) 0x9521);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9521;
    }

    @Override
    public int[] getParams() {
        // Returns a one-element array, such as {0} for AUTO_TRANSFER_LIST. A null mode throws
        // here.
        return new int[] { transferMode.getValue() };
    }
}
