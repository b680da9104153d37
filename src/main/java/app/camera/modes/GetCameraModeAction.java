package app.camera.modes;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureControl;
import camera.ptpclient.ReadyWaitOperation;
import camera.ptpclient.TransactionBase;

/**
 * The action the operation table makes for END_AUTO_TRANSFER: ends auto transfer by sending the
 * ReadyWaitOperation (ExposureControl STOP) whose support the table checks before it lists the action.
 */
public final class GetCameraModeAction extends PtpCommandAction {

    public GetCameraModeAction(CameraSession cameraAction) {
        super(cameraAction);
    }

    @Override
    public final String getTag() {
        return "GetCameraModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection session) {
        return new ReadyWaitOperation(session, ExposureControl.ExposureAction.STOP);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }
}
