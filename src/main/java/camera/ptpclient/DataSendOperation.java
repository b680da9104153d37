/*
 * Request under operation code -27588 that carries one int parameter, the index, plus a byte
 * payload exposed through DataPayload. AbstractDataOperation builds these from its subclasses'
 * getParam and getData.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * データ転送系コマンド.<br>
 * パラメータ<br>
 * パラメータ１つ<br>
 */
public class DataSendOperation extends TransactionOperation implements DataPayload {
    private final int index;
    private final byte[] payload;

    public DataSendOperation(Connection conn, int index, byte[] payload) {
        super(conn);
        this.index = index;
        this.payload = payload;
    }

    @Override
    public byte[] getData() {
        // Returns the array given to the constructor as is, so changes the caller makes to it
        // afterwards show up here.
        return this.payload;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーション
     *
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -27588;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーションパラメータ
     *
     * @return パラメータ
     */
    @Override
    public int[] getParams() {
        // Builds a one-element array holding the index on each call.
        return new int[] {this.index};
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コールしたコマンド種別でコマンドの生成が可能です.
     *
     * @return DataSendOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a new mutable set on each call, holding only -27588.
        Set<Short> list = new HashSet<>();
        list.add((short) -27588);
        return list;
    }

}
