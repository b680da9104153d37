/*
 * Opens a PTP session with a camera over USB, using a connection and endpoints the caller must set
 * first. The run has three stages, each run on the shared camera session's task executor: a bulk
 * connect task, an interrupt polling task, then a GetDeviceInfo transaction. Each stage must
 * succeed before the next starts. Any failure records a result and returns false, and once the
 * bulk stage has succeeded the new device is disconnected first. On success the device is the
 * session's PTP connection, and its device info and model name are stored there.
 */
package app.ptp.action2;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import app.action.factories.CameraOperationTable;
import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;

import camera.ptpclient.GetDeviceInfoTransaction;
import camera.ptpclient.InterruptConnectTask;
import camera.ptpclient.PollingTask;
import camera.ptpclient.PtpLog;
import camera.ptpclient.UsbPtpDevice;

import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import results.SuccessStatus;

public final class ConnectUsbAction extends ConnectedAction
{
  /**
   * All five fields must be set before runAction; a null in any of them fails the run with an
   * invalid-parameter result before any device object is made.
   */
  public UsbDeviceConnection connection2;
  public UsbInterface usbInterface;
  public UsbEndpoint bulkInEndpoint;
  public UsbEndpoint bulkOutEndpoint;
  public UsbEndpoint interruptEndpoint;

  @Override
  public boolean runAction()
  {
    PtpLog.info("ConnectUsbAction", "call action");
    if ((this.connection2 == null) || (this.usbInterface == null) || (this.bulkInEndpoint == null) || (this.bulkOutEndpoint == null) || (this.interruptEndpoint == null)) {
      PtpLog.error("ConnectUsbAction", "params error");
      setResult(InvalidParamStatus.INVALID_PARAMETER);
      return false;
    }

    // One device object is passed to all three stages, so each later stage works on the link the
    // earlier ones opened.
    UsbPtpDevice ptp = new UsbPtpDevice();
    InterruptConnectTask task;
    synchronized (this) {
      task = new InterruptConnectTask(ptp);
      task.setConnection(this.connection2);
      task.setInterruptEndpoint(this.bulkInEndpoint);
      task.setPollEndpoint(this.bulkOutEndpoint);
      // Any outcome but SUCCESS ends the run here; these failure paths make no disconnect call,
      // while those of the later stages do.
      switch ((connection.taskExecutor.execute(task))) {
      case SUCCESS:
        PtpLog.info("ConnectUsbAction", "connecting Bulk connection");
        break;
      case FAILED:
        PtpLog.error("ConnectUsbAction", "failed Bulk connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        return false;
      case INTERRUPTED: case EXCEPTION:
        PtpLog.error("ConnectUsbAction", "thread error Bulk connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        return false;
      default:
        PtpLog.error("ConnectUsbAction", "faild to connect the Bulk connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        return false;
      }
    }
    PollingTask polling;
    synchronized (this) {
      polling = new PollingTask(ptp);
      polling.setConnection(this.connection2);
      polling.setEndpoint(this.interruptEndpoint);
      switch ((connection.taskExecutor.execute(polling))) {
      case SUCCESS:
        PtpLog.info("ConnectUsbAction", "connecting Interrupt connection");
        break;
      case FAILED:
        PtpLog.error("ConnectUsbAction", "failed Interrupt connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        // The bulk link from the first stage is already up here, so it is closed before returning.
        ptp.disconnect();
        return false;
      case INTERRUPTED: case EXCEPTION:
        PtpLog.error("ConnectUsbAction", "thread error Interrupt connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        ptp.disconnect();
        return false;
      default:
        PtpLog.error("ConnectUsbAction", "faild to connect the Interrupt connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        ptp.disconnect();
        return false;
      }
    }
    // The device is registered with the session before GetDeviceInfo is sent.
    connection.setPtpConnection(ptp);
    GetDeviceInfoTransaction transaction = new GetDeviceInfoTransaction(ptp);
    synchronized (this) {
      switch ((connection.taskExecutor.execute(transaction))) {
      case SUCCESS:
        break;
      case FAILED:
        transaction.getResponseCode();
        // %04X pads to four hex digits, so a response code of 31 logs as 0x001F; the same code is
        // then mapped to the action's error result.
        PtpLog.error("ConnectUsbAction", String.format("failed GetDeviceInfo command (ResponseCode = 0x%04X)", new Object[] { Short.valueOf(transaction.getResponseCode()) }));
        setResult(ActionErrorResult.fromResponseCode(transaction.getResponseCode()));
        ptp.disconnect();
        return false;
      // Any other outcome, such as an interrupted thread, is recorded as cancelled rather than as
      // a communication failure.
      default:
        PtpLog.error("ConnectUsbAction", "thread error GetDeviceInfo command");
        setResult(CancelledOutcome.CANCELLED);
        ptp.disconnect();
        return false;
      }
    }

    connection.setDeviceInfo(transaction.getDeviceInfo());
    // The model name the camera reports is stored only when the session has no camera model set;
    // otherwise the stored name is cleared to null.
    if (((CameraOperationTable)connection).cameraModel == null)
      connection.setConnectedModelName(transaction.getDeviceInfo().model);
    else {
      connection.setConnectedModelName(null);
    }
    PtpLog.info("ConnectUsbAction", "connecting usb");
    setResult(SuccessStatus.SUCCESS);
    return true;
  }

  public ConnectUsbAction(CameraSession connection) {
    super(connection);
  }
}
