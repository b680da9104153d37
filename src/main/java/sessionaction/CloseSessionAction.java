/*
 * A PTP command action that takes no parameters. The camera session goes to the PtpCommandAction
 * base, createCommand wraps each connection it is handed in a new transaction, and isParamValid
 * accepts unconditionally.
 */
package sessionaction;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.DeviceInfoTask;
import camera.ptpclient.TransactionBase;

/**
 * Closes the PTP session on the connected camera (CloseSession).
 */
public final class CloseSessionAction extends PtpCommandAction {
    public CloseSessionAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "CloseSessionAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new DeviceInfoTask(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }
}
