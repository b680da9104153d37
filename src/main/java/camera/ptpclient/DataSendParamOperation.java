/*
 * Request under operation code 4118 that sends a byte payload with one short parameter, which is
 * widened to an unsigned int when the parameter list is built.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * データ転送系コマンド(Short型パラメータ用).<br>
 * パラメータ1つ<br>
 */
public class DataSendParamOperation extends TransactionOperation implements DataPayload {
    private final short param;
    private final byte[] payload;

    public DataSendParamOperation(Connection conn, short param, byte[] payload) {
        super(conn);
        this.param = param;
        this.payload = payload;
    }

    @Override
    public byte[] getData() {
        // Hands out the constructor's array as is, so changes the caller makes to it afterwards
        // show up here.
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
        return 4118;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーションパラメータ
     *
     * @return パラメータ
     */
    @Override
    public int[] getParams() {
        // The mask keeps the 16 bits unsigned: a param of (short) -1 becomes 65535 rather than -1,
        // while 0x1234 stays 4660.
        return new int[] {this.param & 0xFFFF};
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コールしたコマンド種別でコマンドの生成が可能です.
     *
     * @return DataSendParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a fresh set on each call, holding the same 4118 that getOperationCode returns.
        Set<Short> list = new HashSet<>();
        list.add((short) 4118);
        return list;
    }

}
