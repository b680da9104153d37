/*
 * Sends operation 0xD054, written as the short -12204, and turns the first payload byte into a
 * boolean flag.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetIsoAutoControlCommand extends ShortCommandBase {
    private static final String LOG_TAG = "G1";

    @Override
    public short getOperationCode() {
        return -12204; // 0xD054
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Only a byte of exactly 0x01 gives true, so 0x00 and 0x02 both give false; an empty
            // payload throws, is logged and leaves value false.
            value = bb.get() == 0x01;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response deserialize error", e);
        }
    }

    private boolean value = false;

    public boolean getValue() {
        return value;
    }

    public GetIsoAutoControlCommand(Connection connection) {
        super(connection);
    }
}
