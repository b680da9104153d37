/*
 * Issues operation 0x9209. On response code 0x2001 it decodes the data as a little-endian count
 * followed by that many ints, which are kept for getValues.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class IntArrayCommand extends TransactionBase {

    private static final String LOG_TAG = "O2";

    private int[] values = new int[0];

    public IntArrayCommand(Connection connection) {
        super(connection);
    }

    /**
     * Example: bytes 02 00 00 00 05 00 00 00 07 00 00 00 give [5, 7]. A negative count, or data
     * shorter than the count promises, makes the parse throw. The catch then resets values to an
     * empty array, so no partly filled array is kept, and success stays unset.
     */
    private synchronized void parseValues(PtpResponse response) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(response.getData())
                    .order(ByteOrder.LITTLE_ENDIAN);
            int length = buffer.getInt();
            values = new int[length];
            for (int i = 0; i < length; i++) {
                values[i] = buffer.getInt();
            }
            setSuccess(true);
        } catch (Exception e) {
            values = new int[0];
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return Operation9209Command.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        switch (response.getCode()) {
            case 0x2001:
                parseValues(response);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        return new Operation9209Command(getConnection());
    }

    /**
     * 値の集合を取得します.
     *
     * @return 値の集合
     */
    public synchronized int[] getValues() {
        return values;
    }
}
