/*
 * Reads a 32-bit little-endian int from the response payload of the query with short operation
 * code -12060; value stays 0 until a read succeeds.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Int型のプロパティ型パラメータ取得系コマンド.<br>
 * プロパティ型コマンドはグループ型コマンドのサブタイプ.<br>
 */
public class GetLensFocalMaxCommand extends ShortCommandBase {
    private static final String TAG = "G1";
    private int value = 0;

    public GetLensFocalMaxCommand(Connection conn) {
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
     * @return Int型の取得値
     */
    public int getValue() {
        return this.value;
    }

    @Override
    public short getOperationCode() {
        return -12060;
    }
}
