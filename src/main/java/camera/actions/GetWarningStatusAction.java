/*
 * Reads the camera's warning status. createCommand issues a WarningStatusResponse transaction, and
 * onSuccess wraps its integer status in a WarningFlags object before the base success handling.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WarningStatusResponse;
import camera.settings.WarningFlags;

public final class GetWarningStatusAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public WarningFlags warningStatus;

    public GetWarningStatusAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // No inputs are taken, so the request is always valid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new WarningStatusResponse(connection);
    }

    @Override
    public final String getTag() {
        return "GetWarningStatusAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof WarningStatusResponse) {
            // The whole int status is passed to WarningFlags unchanged.
            int status = ((WarningStatusResponse) command).getWarningStatus();
            warningStatus = new WarningFlags(status);
        }
        
        super.onSuccess(command);
    }
}
