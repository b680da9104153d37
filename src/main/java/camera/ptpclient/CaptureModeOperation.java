/*
 * Request under operation code -27556 with a single parameter, the mode integer; the base class
 * takes the transaction id from the connection at construction.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * モード設定用コマンド.<br>
 * パラメータ1つ<br>
 */
public class CaptureModeOperation extends TransactionOperation {
    private final int mode;

    public CaptureModeOperation(Connection conn, int mode) {
        super(conn);
        this.mode = mode;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーション
     *
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -27556;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーションパラメータ
     *
     * @return パラメータ
     */
    @Override
    public int[] getParams() {
        // Builds a new one-element array on each call, so callers cannot change the stored mode
        // through it.
        return new int[]{this.mode};
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コマンドの生成は可能.<br>
     * @return CaptureModeOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a fresh mutable set on each call, holding exactly the code that getOperationCode
        // returns.
        Set<Short> list = new HashSet<>();
        list.add((short) -27556);
        return list;
    }

}
