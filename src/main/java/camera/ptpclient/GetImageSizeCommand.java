/*
 * Sends operation 0x5003 and decodes the response payload as a string with
 * PtpDataReader.readString.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetImageSizeCommand extends ShortCommandBase {
    private static final String LOG_TAG = "C1";

    @Override
    public short getOperationCode() {
        return 0x5003;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer bb = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            value = PtpDataReader.readString(bb);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(LOG_TAG, "command response deserialize error", e);
        }
    }

    /**
     * Stays "UNKNOWN" whenever decoding throws, because the catch only logs and success is then
     * never set.
     */
    private String value = "UNKNOWN";

    public String getValue() {
        return value;
    }

    public GetImageSizeCommand(Connection connection) {
        super(connection);
    }
}
