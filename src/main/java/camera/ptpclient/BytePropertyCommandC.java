/*
 * Same byte-property reader as BytePropertyCommand, but for int operation code 118871, with a
 * synchronized getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte型のプロパティ型パラメータ取得系コマンド.<br>
 * プロパティ型コマンドはグループ型コマンドのサブタイプ.<br>
 */
public class BytePropertyCommandC extends IntCommandBase {
    private static final String TAG = "G0";

    public BytePropertyCommandC(Connection conn) {
        super(conn);
    }

    /**
     * オペレーションコードを返す.<br>
     *
     * @return コマンド種別に設定されたオペレーションコードを返す
     */
    @Override
    public int getOperationCode2() {
        return 118871;
    }

    private byte value = 0;

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Reads the first payload byte. An empty payload underflows into the catch, which
            // leaves value at its previous content (0 at first) and success unset.
            this.value = (byte) (data.get() & 0xff);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response buffer error", e);
        }
    }

    public synchronized byte getValue() {
        return this.value;
    }
}
