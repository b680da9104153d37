/*
 * Reads one signed 16-bit little-endian value from the camera with a ShortCommandBase command and
 * a fixed operation code.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortCommand extends ShortCommandBase {
    private static final String TAG = "x1";
    private short value = 0;

    public ShortCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        final ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes FF 7F give 32767 and bytes 00 80 give -32768. Fewer than two bytes throw and
            // get logged, leaving value unchanged and success unset.
            value = buf.getShort();
            setSuccess(true);
        } catch (Exception ex) {
            PtpLog.error(TAG, "command response deserialize error", ex);
        }
    }

    @Override
    public short getOperationCode() {
        return 20487;
    }

    public short getValue() {
        return value;
    }
}
