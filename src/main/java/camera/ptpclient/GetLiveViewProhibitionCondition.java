/*
 * Supplies operation code 0xD1A4 to ShortCommandBase and reads a four-byte little-endian int from
 * the reply; isZero tests that int against 0.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetLiveViewProhibitionCondition extends ShortCommandBase {

    private static final String LOG_TAG = "O1";

    /**
     * Stays -1 until a reply with at least four bytes is parsed, so isZero is false before then.
     */
    private int value = -1;

    public GetLiveViewProhibitionCondition(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xD1A4;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getData())
                .order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 01 00 00 00 give 1. Fewer than four bytes throw BufferUnderflowException,
            // which is logged, leaving value and success unchanged.
            value = buffer.getInt();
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

    /**
     * 値が0か判定します.
     *
     * @return true:0のとき
     */
    public boolean isZero() {
        return value == 0;
    }
}
