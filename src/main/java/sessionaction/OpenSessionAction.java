/*
 * A parameterless PTP command action. The session is passed to the PtpCommandAction base,
 * createCommand builds a SessionTask on the connection it receives, and isParamValid returns true
 * because nothing needs checking.
 */
package sessionaction;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SessionTask;
import camera.ptpclient.TransactionBase;

/**
 * Opens a PTP session on the connected camera (OpenSession).
 */
public final class OpenSessionAction extends PtpCommandAction {
    public OpenSessionAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "OpenSessionAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // Each call builds a new task, so no transaction object is shared between calls.
        return new SessionTask(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }
}
