/*
 * Command action that switches who controls capture, building a CaptureSourceOperation from the
 * mode field. isParamValid accepts any mode, so mode must be set before createCommand runs.
 */
package app.liveview.actions;


import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.CaptureSourceOperation;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

public final class ChangeCameraModeAction extends PtpCommandAction {
    public enum Mode {
        CAMERA,
        HOST
    }

    public ChangeCameraModeAction.Mode mode;

    @Override
    public final String getTag() {
        return "ChangeCameraModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection session) {
        // Ordinal 1, HOST, maps to SourceType.HOST and ordinal 0 maps to CAMERA. A null mode
        // throws NullPointerException at ordinal().
        return new CaptureSourceOperation(session, this.mode.ordinal() != 1 ? CaptureSourceOperation.SourceType.CAMERA : CaptureSourceOperation.SourceType.HOST);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    public ChangeCameraModeAction(CameraSession cameraAction) {
        super(cameraAction);
    }
}
