/*
 * Reads a signed 16-bit little-endian value from the response payload of the query with short
 * operation code 20499.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Short型のプロパティ型パラメータ取得系コマンド.<br>
 * プロパティ型コマンドはグループ型コマンドのサブタイプ.<br>
 */
public class GetStillCaptureMode extends ShortCommandBase {
    private static final String TAG = "D2";
    /**
     * Has no initializer, so it holds 0 until parseResponse succeeds.
     */
    private short value;

    public GetStillCaptureMode(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Bytes 01 80 give (short) 0x8001, that is -32767. Fewer than two bytes underflow into
            // the catch, which leaves value and success unchanged.
            this.value = data.getShort();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public short getValue() {
        return this.value;
    }

    /**
     * オペレーションコードを返す.<br>
     *
     * @return オペレーションコードを返す
     */
    @Override
    public short getOperationCode() {
        return 20499;
    }
}
