/*
 * Supplies operation code 0xD030 to ShortCommandBase and keeps the first byte of the reply as a
 * raw byte.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CaptureAreaCropCommand extends ShortCommandBase {

    private static final String LOG_TAG = "O0";

    private byte value = 0x00;

    public CaptureAreaCropCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xD030;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getData())
                .order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The mask and the cast back to byte cancel out, so the stored value is signed: reply
            // byte 0xFF gives -1. Empty data is logged and leaves value and success unchanged.
            value = (byte) (buffer.get() & 0xFF);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    /**
     * 取得値.
     *
     * @return byte 値
     */
    public byte getValue() {
        return value;
    }
}
