/*
 * Reads a 32-bit little-endian int from the response payload of the query with short operation
 * code -12061; value stays 0 until a read succeeds.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 参照系コマンド(Int型のパラメータを取得する).<br>
 *
 */
public class GetLensFocalMinCommand extends ShortCommandBase {
    private static final String TAG = "H1";
    private int value = 0;

    public GetLensFocalMinCommand(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Needs at least four payload bytes; bytes 10 00 00 00 give 16, and bytes after the
            // first four are ignored. Fewer bytes underflow into the catch, which leaves value
            // unchanged and success unset.
            this.value = data.getInt();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * 取得値を返す.<br>
     *
     * @return Intの取得値
     */
    public int getValue() {
        return this.value;
    }

    /**
     * オペレーションコードを返す.<br>
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -12061;
    }
}
