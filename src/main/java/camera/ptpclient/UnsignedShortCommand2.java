/*
 * Reads a 16-bit little-endian value from the response payload of the command with int operation
 * code 118873.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Short型のプロパティ型パラメータ取得系コマンド.<br>
 * プロパティ型コマンドはグループ型コマンドのサブタイプ.<br>
 */
public class UnsignedShortCommand2 extends IntCommandBase {
    private static final String TAG = "H0";
    /**
     * Stays Short.MAX_VALUE until parseResponse succeeds, and also after a failed read.
     */
    private short value = Short.MAX_VALUE;

    public UnsignedShortCommand2(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 34 12 give 0x1234. Fewer than two bytes go to the catch, which leaves value
            // unchanged and success unset.
            this.value = (short) (data.getShort() & 0xFFFF);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response buffer error", e);
        }
    }

    public synchronized short getValue() {
        return this.value;
    }

    /**
     * オペレーションコードを返す.<br>
     *
     * @return コマンド種別に設定されたオペレーションコードを返す
     */
    @Override
    public int getOperationCode2() {
        return 118873;
    }
}
