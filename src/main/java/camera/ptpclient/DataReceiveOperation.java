/*
 * Fetches a data block for a handle. createRequest sends a SingleParamOperation carrying the
 * handle, and on response code 8193 the payload is kept and success is set; until then getData
 * returns an empty array.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * データ取得系コマンド.<br>
 * REQ/RESペイロードのデータをそのまま取得するオペレーション.<br>
 * テーブル型参照用パラメータは存在しない.<br>
 * 取得されたペイロードのData部分のみを保持.<br>
 *
 */
public class DataReceiveOperation extends TransactionBase {
    private final int handle;
    /**
     * Starts as an empty array and is replaced only by the payload of an 8193 response.
     */
    private byte[] data = new byte[0];

    public DataReceiveOperation(Connection conn, int handle) {
        super(conn);
        this.handle = handle;
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Any other code leaves the previous data and the success flag untouched.
        if (response.getResponseCode() != 8193) {
            return;
        }
        /* 取得データを格納 */
        storeResponse(response);
    }

    /* 取得データを格納 */
    private void storeResponse(PtpResponse response) {
        // Keeps the array returned by the response, and getData hands out that same reference; the
        // data is assigned before success is set.
        this.data = response.getData();
        /* コマンド成功 */
        setSuccess(true);
    }

    /**
     * CMRUコマンドを返す.<br>
     *
     * @return SingleParamOperation相当のコマンド
     */
    @Override
    public PtpCommand createRequest() {
        // The handle is the request's single parameter; each call builds a new request and so
        // takes a new transaction id.
        return new SingleParamOperation(this.getConnection(), this.handle);
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コマンドの生成が可能です.
     *
     * @return SingleParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        return SingleParamOperation.getCallOperationCodes();
    }
}
