package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the focus mode (property 0x500A, the code GET_FOCUS_MODE is gated on) as a signed short;
 * GetFocusModeAction and PtpActionDispatcher map the value.
 */
public class FocusModeCommand extends ShortCommandBase {
    private static final String TAG = "FocusModeCommand";
    private short value;

    public FocusModeCommand(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.value = data.getShort();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public short getValue() {
        return this.value;
    }

    @Override
    public short getOperationCode() {
        return 20490;
    }
}
