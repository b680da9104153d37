/*
 * Base for commands that push a byte payload to the camera. Subclasses supply getParam and
 * getData, and createRequest wraps them in a DataSendOperation. handleResponse marks the command
 * successful only when the response code is 8193.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * データをカメラに転送するコマンド.<br>
 * テーブル型参照用パラメータは存在しない.<br>
 */
public abstract class AbstractDataOperation extends TransactionBase {
    public AbstractDataOperation(Connection conn) {
        super(conn);
    }

    /* 応答がOK(0x2001)だった場合のみ成功とする */
    @Override
    public void handleResponse(PtpResponse response) {
        // Any other code returns early and leaves the success flag as it was.
        if (response.getResponseCode() != 8193) {
            return;
        }
        /* コマンド成功 */
        setSuccess(true);
    }

    /**
     * 生成するリクエストのオペレーションコードを返す.<br>
     * @return オペレーションコード
     */
    public short getOperationCode4() {
        // Each call builds a fresh DataSendOperation, whose base constructor draws a new
        // transaction id from the connection, so asking for the code uses up an id.
        PtpRequest operation = (PtpRequest) createRequest();
        return operation.getOperationCode();
    }

    /**
     * CMRUコマンドを返す.<br>
     * Dataセットのコマンドであるため、DataSendのみ呼び出せる.<br>
     *
     * @return DataSendOperation相当のコマンド
     */
    @Override
    public PtpCommand createRequest() {
        // getParam and getData are read when the request is built, not when this object is
        // constructed.
        return new DataSendOperation(
                this.getConnection(), this.getParam(), this.getData());
    }

    /**
     * 取得データ紐づけ用パラメータを返す.<br>
     * 各クラスでオーバーライド.<br>
     * @return 取得データ紐づけ用パラメータ
     */
    public abstract int getParam();

    /**
     * 転送データを返す.<br>
     * 各クラスでオーバーライド.<br>
     * @return 転送データ
     */
    public abstract byte[] getData();

    /**
     * Returns the same set as DataSendOperation, since every request built here is one.
     */
    public static Set<Short> getCallOperationCodes() {
        return DataSendOperation.getCallOperationCodes();
    }
}
