/*
 * Builds a PackedPairCommand for the connection and, once it succeeds, combines the command's high
 * and low parts into a ShutterSpeed stored in result. The PtpCommandAction base receives the
 * command from createCommand and the validation result from isParamValid, and this class hooks
 * onSuccess.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.settings.ShutterSpeed;
import camera.ptpclient.Connection;
import camera.ptpclient.PackedPairCommand;
import camera.ptpclient.TransactionBase;

/**
 * x2コマンドを実行し、取得した値を保持するアクション
 */
public final class GetShutterSpeedAction extends PtpCommandAction {

    /**
     * 実行結果として取得した値を格納する
     */
    public ShutterSpeed result;

    /**
     * コンストラクタ
     *
     * @param cameraControlTable カメラコントロールテーブル
     */
    public GetShutterSpeedAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

    @Override
    public String getTag() {
        return "x2";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new PackedPairCommand(connection);
    }

    /**
     * No input parameter is needed for a read, so validation always passes.
     */
    @Override
    public boolean isParamValid() {
        return true;
    }

    @Override
    public void onSuccess(final TransactionBase command) {
        // For any other TransactionBase, result is left unchanged, but the base success handling
        // still runs.
        if (command instanceof PackedPairCommand) {
            final PackedPairCommand instance = (PackedPairCommand) command;
            this.result = new ShutterSpeed(instance.getHigh(), instance.getLow());
        }
        super.onSuccess(command);
    }

}
