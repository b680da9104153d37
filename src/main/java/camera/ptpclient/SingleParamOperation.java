/*
 * Request under operation code -28476 that carries one int parameter; DataReceiveOperation builds
 * it with a handle and then keeps the response payload.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * GetXXXXXXコマンド.<br>
 * パラメータ1つ指定のコマンド<br>
 * DataReceiveOperationを通じてデータを受け取る.<br>
 */
public class SingleParamOperation extends TransactionOperation {
    private final int param;

    public SingleParamOperation(Connection conn, int param) {
        super(conn);
        this.param = param;
    }

    /**
     * オペレーションコードを返す.<br>
     *
     * @return パラメータ1つ指定のオペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -28476;
    }

    /**
     * オペレーションパラメータを返す.<br>
     *
     * @return パラメータ1つを返す
     */
    @Override
    public int[] getParams() {
        // Builds a new one-element array on each call.
        return new int[] {this.param};
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コマンドの生成が可能です.
     *
     * @return SingleParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a fresh mutable set on each call, holding only -28476, which matches
        // getOperationCode.
        Set<Short> list = new HashSet<>();
        list.add((short) -28476);
        return list;
    }

}
