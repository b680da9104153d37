package app.ptp.action2;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;

import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;

import results.SuccessStatus;

public final class DisconnectAction extends ConnectedAction
{
  @Override
  public boolean runAction()
  {
    PtpLog.info("DisconnectAction", "call action");

    Connection ptp = connection.getPtpConnection();
    // The PTP connection is cleared even when none was set, so this action always reports success.
    // Cleared before the close, so the close asked for here tells the session's listeners nothing.
    connection.setPtpConnection(null);
    if (ptp != null) {
      ptp.disconnect();
    }

    PtpLog.info("DisconnectAction", "disconnect ptp");
    setResult(SuccessStatus.SUCCESS);
    return true;
  }

  public DisconnectAction(CameraSession connection) {
    super(connection);
  }
}
