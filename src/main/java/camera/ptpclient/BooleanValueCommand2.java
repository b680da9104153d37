/*
 * Sends operation 0xd0e1 with no parameters and reads the first byte of the response payload as a
 * flag.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BooleanValueCommand2 extends ShortCommandBase {

    private static final String LOG_TAG = "I1";

    private boolean flag = false;

    public BooleanValueCommand2(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Only a byte equal to 1 gives true, so 0 and 2 both give false. An empty payload
            // throws; the error is logged, success stays unset and flag keeps its previous value.
            flag = (buffer.get() == 1);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd0e1;
    }

    public boolean getFlag() {
        return flag;
    }

}
