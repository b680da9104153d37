/*
 * Supplies operation code 0xD068 to ShortCommandBase and reads the first byte of the reply as an
 * unsigned value in 0..255.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteStatusCommand3 extends ShortCommandBase {

    private static final String LOG_TAG = "L0";

    private int value = 0x00;

    public ByteStatusCommand3(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xD068;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getData())
                .order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The 0xff mask keeps the value unsigned: byte 0xFE gives 254, not -2. Empty data
            // throws BufferUnderflowException, which is logged, leaving value unchanged and
            // success unset.
            value = (int) buffer.get() & 0xff;
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    /**
     * 取得値.
     *
     * @return int 値
     */
    public int getValue() {
        return value;
    }
}
