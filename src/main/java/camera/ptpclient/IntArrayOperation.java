/*
 * Sends a parameterless NoParamOperation and, on response code 8193, decodes the payload as a
 * little-endian int count followed by that many ints. storeValues and getValues synchronize on the
 * instance. A decode failure resets the array to empty without setting success.
 */
package camera.ptpclient;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

/**
 * クエリ系PTPコマンド<br>
 * 要素数に続くIntの配列を取得する.<br>
 */
public class IntArrayOperation extends TransactionBase {
    private static final String TAG = "G2";
    /**
     * Holds an empty array, not null, until a response is decoded.
     */
    private int[] values = new int[0];

    public IntArrayOperation(Connection conn) {
        super(conn);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Other response codes leave values and success as they were.
        if (response.getResponseCode() != 8193) {
            return;
        }
        /* 取得値受け取り */
        storeValues(response);
    }

    private synchronized void storeValues(PtpResponse response) {
        try {
            ByteBuffer data = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
            int arraySize = data.getInt();
            // Rejects a negative count, or one that needs more ints than the remaining bytes hold,
            // before allocating the array. With 12 payload bytes, 8 remain after the count, so a
            // count of 2 passes and a count of 3 fails. The thrown BufferUnderflowException is
            // handled by the catch below.
            if (arraySize < 0 || arraySize > data.remaining() / Integer.BYTES) {
                throw new BufferUnderflowException();
            }
            this.values = new int[arraySize];
            for (int i = 0; i < arraySize; i++) {
                // Reads into the newly assigned array and ignores any bytes after the last
                // element.
                values[i] = data.getInt();
            }
            setSuccess(true);
        } catch (Exception e) {
            // Replaces the array so that a failed decode leaves values empty rather than partly
            // filled.
            this.values = new int[0];
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * CMRUコマンドを返す.<br>
     * パラメータ無しコマンドであるため、NoParamOperationのみ呼び出せる.<br>
     *
     * @return NoParamOperation相当のコマンド
     */
    @Override
    public PtpCommand createRequest() {
        return new NoParamOperation(this.getConnection());
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コールしたコマンド種別でコマンドの生成が可能.
     *
     * @return NoParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        return NoParamOperation.getCallOperationCodes();
    }

    /**
     * 取得値を返す.<br>
     *
     * @return 取得したIntの配列を返す
     */
    public synchronized int[] getValues() {
        // Returns the stored array itself, not a copy.
        return this.values;
    }
}
