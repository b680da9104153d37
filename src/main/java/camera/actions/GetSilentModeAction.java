/*
 * Runs a GetSilentModeOperation through the PtpDataAction base and, on success, converts the
 * operation's raw value with SilentModeConverter into the silentMode field. Nothing needs to be
 * set before the action runs.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.GetSilentModeOperation;
import camera.ptpclient.SilentModeConverter;
import camera.ptpclient.TransactionBase;

/**
 * サイレントモード取得PTPアクションクラス
 */
public final class GetSilentModeAction extends PtpDataAction {

    /**
     * 取得した値の格納先
     */
    public SilentMode silentMode;

    /**
     * コンストラクタ
     *
     * @param cameraControlTable カメラコントロールテーブル
     */
    public GetSilentModeAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

    @Override
    public String getTag() {
        return "GetSilentModeAction";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new GetSilentModeOperation(connection);
    }

    @Override
    public boolean isParamValid() {
        // this.silentMode is result.
        return true;
    }

    @Override
    public void onSuccess(final TransactionBase command) {
        // The instanceof guard leaves silentMode untouched for any other command type.
        // super.onSuccess is called in both cases, and only after the field has been assigned.
        if (command instanceof GetSilentModeOperation) {
            final GetSilentModeOperation instance = (GetSilentModeOperation) command;
            this.silentMode = SilentModeConverter.toMode(instance.getValue());
        }
        super.onSuccess(command);
    }
}
