/*
 * Query under short operation code -12195 that reads a signed 16-bit little-endian value from the
 * response payload; value stays 0 until a read succeeds.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 参照系コマンド.<br>
 * Short型の取得値を返す.<br>
 */
public class ShortStatusCommand extends ShortCommandBase {
    private static final String TAG = "E2";
    private short value = 0;

    public ShortStatusCommand(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 34 12 give 0x1234 (4660). Fewer than two bytes throw BufferUnderflowException,
            // which is caught below and leaves value and success unchanged.
            this.value = data.getShort();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * 取得値を返す.<br>
     *
     * @return Shortの取得値
     */
    public short getValue() {
        return this.value;
    }

    /**
     * オペレーションコードを返す.<br>
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -12195;
    }

}
