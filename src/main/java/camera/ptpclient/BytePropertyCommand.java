/*
 * Reads a single byte property value from the response payload of the command with int operation
 * code 118874; value stays 0 until a parse succeeds.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte型のプロパティ型パラメータ取得系コマンド.<br>
 * プロパティ型コマンドはグループ型コマンドのサブタイプ.<br>
 */
public class BytePropertyCommand extends IntCommandBase {
    private static final String TAG = "E0";
    private byte value = 0;

    public BytePropertyCommand(Connection conn) {
        super(conn);
    }

    /**
     * オペレーションコードを返す.<br>
     *
     * @return コマンド種別に設定されたオペレーションコードを返す
     */
    @Override
    public int getOperationCode2() {
        return 118874;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Takes only the first byte and ignores any extra bytes. An empty payload throws
            // BufferUnderflowException, which is caught below, so success is not set and value
            // keeps its previous content.
            this.value = (byte) (data.get() & 0xff);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * コマンド実行の結果.<br>
     *
     * @return コマンドの実行結果を返す
     */
    public byte getValue() {
        return this.value;
    }

}
