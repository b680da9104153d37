/*
 * Request under operation code 4100 with an empty parameter list; the base class takes the
 * transaction id at construction.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * クエリ系PTPコマンド.<br>
 * パラメータ無しのオペレーション.<br>
 * テーブル型参照用パラメータは存在しない.<br>
 */
public class NoParamOperation extends TransactionOperation {
    public NoParamOperation(Connection conn) {
        super(conn);
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コマンドの生成が可能です.
     *
     * @return NoParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a fresh set on each call, containing only the code that getOperationCode
        // returns.
        Set<Short> list = new HashSet<>();
        list.add((short) 4100);
        return list;
    }

    /**
     * オペレーションを取得.<br>
     *
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return 4100;
    }

    @Override
    public int[] getParams() {
        // Uses a zero-length array, not null, to express that there are no parameters.
        return new int[0];
    }
}
