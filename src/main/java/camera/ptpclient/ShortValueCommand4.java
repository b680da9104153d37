/*
 * Command with a fixed operation code whose response is read as one little-endian 16-bit value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 16ビット整数を返却処理する汎用コマンド。
 */
public class ShortValueCommand4 extends IntCommandBase {
    private static final String LOG_TAG = "v0";
    private short value = 0;

    public ShortValueCommand4(Connection connection) {
        super(connection);
    }


    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Masking and then casting back keeps the signed value: bytes 34 12 give 0x1234 and
            // bytes 00 80 give -32768. Fewer than two bytes throw, leaving value at 0 and success
            // unset.
            value = (short)(buffer.getShort() & 0xFFFF);
            setSuccess(true);
        } catch (final Exception e) {
            PtpLog.exception(LOG_TAG, "command response buffer error", e);
        }
    }

    public synchronized short getValue() {
        return value;
    }

    @Override
    public int getOperationCode2() {
        return 0x1d02f;
    }
}
