package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the sub slot save mode (property 0xD148, the code GET_SUB_SLOT_SAVE_MODE is gated on) as
 * one byte, which SubSlotSaveModeCodec decodes.
 */
public class SubSlotSaveModeCommand extends ShortCommandBase {
    private static final String TAG = "SubSlotSaveModeCommand";
    private byte value = 0;

    public SubSlotSaveModeCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buf = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.value = buf.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public short getOperationCode() {
        return (short) 0xD148;
    }

    public byte getValue() {
        return this.value;
    }
}
