/*
 * Command action that moves the autofocus area. createCommand builds an OperationSetCommandB from
 * afAreaX and afAreaY, so both must be set before the command is created; isParamValid accepts any
 * values.
 */
package app.liveview.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.OperationSetCommandB;
import camera.ptpclient.TransactionBase;

public final class ChangeAfAreaAction extends PtpCommandAction {
    public int afAreaX;
    public int afAreaY;

    @Override
    public final String getTag() {
        return "ChangeAfAreaAction";
    }

    @Override
    public final TransactionBase createCommand(Connection session) {
        return new OperationSetCommandB(session, afAreaX, afAreaY);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    public ChangeAfAreaAction(CameraSession cameraAction) {
        super(cameraAction);
    }
}
