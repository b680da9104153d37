/*
 * Queries a one-byte setting from the camera and reports whether it is enabled.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetRetractableLensWarningCommand extends ShortCommandBase {
    private static final String TAG = "w2";
    private byte value = 0;

    public GetRetractableLensWarningCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        final ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            value = buf.get();
            setSuccess(true);
        } catch (Exception ex) {
            PtpLog.error(TAG, "command response deserialize error", ex);
        }
    }

    @Override
    public short getOperationCode() {
        return -12132;
    }

    /**
     * Only a stored byte of exactly 1 counts as enabled. 0, 2 or a failed parse, which leaves the
     * initial 0, all return false.
     */
    public boolean isEnabled() {
        return value == (byte) 0x01;
    }
}
