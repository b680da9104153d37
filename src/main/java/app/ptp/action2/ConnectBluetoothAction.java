/*
 * Bluetooth connect action that never connects: each run logs the call and a parameter error,
 * records an invalid-parameter result and returns false.
 */
package app.ptp.action2;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;

import camera.ptpclient.PtpLog;

import results.InvalidParamStatus;

public final class ConnectBluetoothAction extends ConnectedAction
{
  @Override
  public synchronized boolean runAction()
  {
    PtpLog.info("ConnectBluetoothAction", "call action");
    PtpLog.error("ConnectBluetoothAction", "params error");
    setResult(InvalidParamStatus.INVALID_PARAMETER);
    return false;
  }

  public ConnectBluetoothAction(CameraSession connection) {
    super(connection);
  }
}
