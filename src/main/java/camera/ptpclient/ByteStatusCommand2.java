/*
 * Status query under short operation code -12191 that stores the first response payload byte as a
 * signed value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ステータス参照系コマンド.<br>
 * Byte型のペイロードで返す.<br>
 */
public class ByteStatusCommand2 extends ShortCommandBase {
    private static final String TAG = "F2";
    private byte value = 0;

    public ByteStatusCommand2(Connection conn) {
        super(conn);
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // This is a signed read, so a payload byte 0xFF yields -1. An empty payload underflows
            // into the catch, so value stays 0 and success is not set.
            this.value = data.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * 参照値を返す.<br>
     *
     * @return 参照値
     */
    public byte getValue() {
        return this.value;
    }

    /**
     * オペレーションコードを返す.<br>
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -12191;
    }

}
