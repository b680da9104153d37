/*
 * Sets an automatic capture mode by sending a CaptureModeOperation that carries the mode's
 * integer, and counts the command as successful only when the response code is 8193.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

import java.util.Set;

/**
 * 自動撮影モード設定用実行オペレーション.<br>
 */
public class AutoCaptureOperation extends TransactionBase {
    private final AutoCaptureMode mode;

    public AutoCaptureOperation(Connection conn, AutoCaptureMode mode) {
        super(conn);
        this.mode = mode;
    }

    /**
     * レスポンス受信処理.<br>
     *
     * @param response レスポンス
     */
    @Override
    public void handleResponse(PtpResponse response) {
        // Codes other than 8193 leave success unset, and there is no payload to read.
        if (response.getResponseCode() != 8193) {
            return;
        }
        /* コマンド成功 */
        setSuccess(true);
    }

    /**
     * SetCurrentModeコマンドを返す.<br>
     *
     * @return SetCurrentModeオペレーション
     */
    @Override
    public PtpCommand createRequest() {
        // mode.getMode() is evaluated here, at request time; each call also builds a new
        // CaptureModeOperation and so takes a new transaction id.
        return new CaptureModeOperation(this.getConnection(), this.mode.getMode());
    }


    /**
     * CMRUでコールするコマンド種別の取得.<br>
     * ※このコマンドでサポートしているコマンド種別は１種類のため、コマンドの生成が可能です.
     *
     * @return CaptureModeOperationのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        // Delegates so that the set matches the request type createRequest actually builds.
        return CaptureModeOperation.getCallOperationCodes();
    }
}
