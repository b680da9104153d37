package app.camera.modes;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureControl;
import camera.ptpclient.ReadyWaitOperation;
import camera.ptpclient.TransactionBase;

/**
 * The action the operation table makes for START_AUTO_TRANSFER: starts auto transfer by sending the
 * ReadyWaitOperation (ExposureControl START) whose support the table checks before it lists the action.
 */
public final class SetCameraModeAction extends PtpCommandAction {

    public SetCameraModeAction(CameraSession cameraAction) {
        super(cameraAction);
    }

    @Override
    public final String getTag() {
        return "SetCameraModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection session) {
        return new ReadyWaitOperation(session, ExposureControl.ExposureAction.START);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }
}
