/*
 * Two-parameter request under operation code -28148. The parameters are the index as given and the
 * value divided by 100, computed when the parameter list is built.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * プロパティ設定系コマンド2(パラメータ2に100で割った数値を設定するタイプのコマンド).<br>
 * テーブル型参照用パラメータ付き<br>
 */
public class ScaledParamOperation extends TransactionOperation {
    private final int index;
    private final int rawValue;

    public ScaledParamOperation(Connection conn, int index, int value) {
        super(conn);
        this.index = index;
        this.rawValue = value;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーション
     *
     * @return オペレーションコード
     */
    @Override
    public short getOperationCode() {
        return -28148;
    }

    /**
     * コマンド用パラメータ指定オペレーション.<br>
     * オペレーションパラメータ
     *
     * @return パラメータ
     */
    @Override
    public int[] getParams() {
        // Scaling happens on each getParams call, and rawValue keeps the caller's unscaled number.
        return new int[] {this.index, scaleValue(this.rawValue)};
    }

    /**
     * コマンドパラメータ値のスケール変換.<br>
     *
     * @param value コマンドに指定するパラメータの実数値
     * @return コマンドに指定するスケール変換後の値.<br>
     *         100で除算された値を返す
     */
    private int scaleValue(int value) {
        // Integer division truncates toward zero: 250 gives 2, 99 gives 0 and -250 gives -2, so
        // any remainder below 100 is dropped.
        return value / 100;
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コールしたコマンド種別でコマンドの生成が可能です.
     *
     * @return ScaledParamOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Returns a fresh set on each call, holding the same code that getOperationCode returns.
        Set<Short> list = new HashSet<>();
        list.add((short) -28148);
        return list;
    }
}
