/*
 * Sends operation 0xd0e7 with no parameters and reads the first eight payload bytes as a
 * little-endian long.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ULongValueCommand extends ShortCommandBase {

    private static final String LOG_TAG = "J1";

    private long value = 0L;

    public ULongValueCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Values above Long.MAX_VALUE come out negative because Java has no unsigned long. A
            // payload under eight bytes throws; the error is logged and success is left unset.
            value = buffer.getLong();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd0e7;
    }

    public long getValue() {
        return value;
    }

}
