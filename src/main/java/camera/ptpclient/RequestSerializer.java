package camera.ptpclient;

import java.util.List;

public interface RequestSerializer {

    /**
     * PTPリクエストをバイト列にシリアライズします
     * <p>
     * PTPリクエストシーケンスはデータフェーズを伴う場合、２つのトランザクションにより構成されます。
     * <br/>
     * コマンドフェーズ＋データフェーズ（オプション）
     * データフェーズを省略する場合は１つのトランザクションになります。
     * </p>
     *
     * @param transaction PTPトランザクション
     * @return バイト列のリスト
     */
    public List<byte[]> serialize(PtpCommand transaction);
}
