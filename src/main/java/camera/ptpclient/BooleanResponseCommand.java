/*
 * Sends operation code 0xD1A2 through the ShortCommandBase flow and reads the first byte of the
 * reply payload as a boolean, which getValue returns once parsing succeeds.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BooleanResponseCommand extends ShortCommandBase {

    private static final String logTag = "Q1";

    private boolean value = false;

    public BooleanResponseCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short)0xD1A2;
    }

    @Override
    public void parseResponse(PtpResponse response) {

        ByteBuffer buf = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Only a byte equal to exactly 1 gives true, so 0, 2 and 0xFF all give false. An empty
            // payload throws, which leaves success unset and value false.
            value = buf.get() == 1;
            setSuccess(true);
        }
        catch (Exception e) {
            PtpLog.error(logTag, "command response deserialize error", e);
        }
    }

    public boolean getValue() {
        return value;
    }
}
