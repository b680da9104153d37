/*
 * Opens a PTP session with a camera over network sockets, using the address, port and host
 * identity held in public fields. runAction calls the helpers in a fixed order: connect the data
 * socket, initialize it with the host GUID and name, connect the event socket, initialize the
 * event side with the status left by the data initialization, start a probe task, then send
 * GetDeviceInfo. Each helper reports failure by recording a result and returning false. All
 * methods synchronize on the action, so a run and direct helper calls never interleave on one
 * instance.
 */
package app.ptp.action2;

import java.net.SocketTimeoutException;
import java.util.UUID;

import javax.net.SocketFactory;

import app.action.factories.CameraOperationTable;
import app.ptp.action.ConnectedAction;

import camera.ptpclient.CameraProfiles;
import camera.ptpclient.ConnectionTask;
import camera.ptpclient.ConnectTask;
import camera.ptpclient.GetDeviceInfoTransaction;
import camera.ptpclient.PtpLog;
import camera.ptpclient.PtpSocketSession;
import camera.ptpclient.ProbeTask;
import camera.ptpclient.ReleaseTask;
import camera.ptpclient.SocketConnectTask;

import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import results.SuccessStatus;

public final class ConnectWifiAction extends ConnectedAction
{
  public final SocketFactory socketFactory = SocketFactory.getDefault();
  public String ipAddress = "";
  /**
   * Defaults to 15740, the PTP/IP port; the data and event sockets both connect to this same port.
   */
  public int ptpPort = 15740;
  /**
   * Fixed host GUID sent with the data-channel initialization; a caller may replace it before
   * running.
   */
  public UUID hostGuid = UUID.fromString("00112233-4455-6677-8899-AABBCCDDEEFF");
  public final String hostName = "Android Device";
  /**
   * Zero means not given: the id is passed to the session only when non-zero.
   */
  public int sessionId = 0;
  /**
   * When true, both initialization steps get a 10000 ms timeout; otherwise their tasks keep their
   * own default.
   */
  public boolean useLongTimeout = false;

  @Override
  public synchronized boolean runAction()
  {
    PtpLog.info("ConnectWifiAction", "call action");

    // hostName is a final non-empty constant, so in practice only an empty ipAddress fails this
    // check.
    if ((this.ipAddress.isEmpty()) || (this.hostName.isEmpty())) {
      PtpLog.error("ConnectWifiAction", "params error");
      setResult(InvalidParamStatus.INVALID_PARAMETER);
      return false;
    }

    PtpSocketSession ptp = new PtpSocketSession();
    if (this.sessionId != 0) {
      ptp.setSessionId(this.sessionId);
    }

    // A failed data-socket connect returns without a disconnect call; each later failure below
    // disconnects the session first.
    if (!connectDataChannel(ptp)) {
      return false;
    }

    // The data task is kept after it runs because initEventConnection reads its last status.
    ConnectionTask dataTask = new ConnectionTask(ptp);
    if (!initDataConnection(dataTask)) {
      ptp.disconnect();
      return false;
    }

    if (!connectEventChannel(ptp)) {
      ptp.disconnect();
      return false;
    }

    if (!initEventConnection(ptp, dataTask)) {
      ptp.disconnect();
      return false;
    }
    ProbeTask probeTask;
    // The session must hold the new connection before the probe task is built from the session and
    // started.
    connection.setPtpConnection(ptp);
    probeTask = new ProbeTask(connection);
    probeTask.probeAndStart();
    connection.setProbeTask(probeTask);

    GetDeviceInfoTransaction transaction = new GetDeviceInfoTransaction(ptp);
    if (!runGetDeviceInfo(transaction)) {
      ptp.disconnect();
      return false;
    }

    connection.setDeviceInfo(transaction.getDeviceInfo());

    // The profile lookup is done only when the camera's own reported model is used.
    if (((CameraOperationTable)connection).cameraModel == null) {
      String modelName = transaction.getDeviceInfo().model;
      connection.setConnectedModelName(modelName);
      CameraProfiles.CameraProfile profile = CameraProfiles.forModel(modelName);
      if (profile.requiresUnlock()) {
        ptp.setSessionId(profile.getMaxShots());
      }
    } else {
      connection.setConnectedModelName(null);
    }

    PtpLog.info("ConnectWifiAction", "connecting ptp");
    setResult(SuccessStatus.SUCCESS);
    return true;
  }

  // Tries up to five times; a socket timeout ends the attempts at once.
  public synchronized boolean connectDataChannel(PtpSocketSession ptpSocket) {
    // flag keeps the loop running; flag2 becomes the return value and is set only on SUCCESS.
    boolean flag = true;
    boolean flag2 = false;
    int retry = 0;
    while (flag == true) {
      SocketConnectTask task = new SocketConnectTask(ptpSocket);
      task.setSocketFactory(this.socketFactory);
      task.setHost(this.ipAddress);
      task.setPort(this.ptpPort);
      // SUCCESS returns true; FAILED with a socket timeout stops at once; any other FAILED sleeps
      // 300 ms and counts a retry, so the fifth such failure stops after five attempts and about
      // 1.5 s of sleeping; any other outcome stops at once.
      switch ((connection.taskExecutor.execute(task))) {
      case SUCCESS:
        PtpLog.info("ConnectWifiAction", "connecting data connection");
        flag2 = true;
        flag = false;
        break;
      case FAILED:
        if ((task.getError() instanceof SocketTimeoutException)) {
          PtpLog.error("ConnectWifiAction", "failed to connect the data connection (SocketTimeoutException)");
          setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
          flag = false;
        } else {
          // An interrupted sleep is ignored, and the retry still counts.
          try {
            Thread.sleep(300L);
          }
          catch (InterruptedException ex) {
          }
          retry++;
          PtpLog.info("ConnectWifiAction", "retry connect the data connection [retryCount:" + retry + ']');
          if (retry >= 5) {
            PtpLog.error("ConnectWifiAction", "failed to connect the data connection");
            setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
            flag = false;
          }
        }
        break;
      default:
        PtpLog.error("ConnectWifiAction", "thread error data connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        flag = false;
      }
    }
    return flag2;
  }

  /**
   * Sends the host GUID and name through the data connection task; any outcome but SUCCESS records
   * an initialization failure and returns false.
   */
  public synchronized boolean initDataConnection(ConnectionTask dataTask) {
    boolean flag = false;
    dataTask.setSessionId(this.hostGuid);
    dataTask.setName(this.hostName);
    if (this.useLongTimeout) {
      dataTask.setTimeoutMillis(10000L);
    }
    switch ((connection.taskExecutor.execute(dataTask))) {
    case SUCCESS:
      flag = true;
      break;
    default:
      PtpLog.error("ConnectWifiAction", "failed to initialize the data connection");
      setResult(InvalidParamStatus.INITIALIZE_FAILED);
    }
    return flag;
  }

  // Tries up to five times; a socket timeout ends the attempts at once.
  public synchronized boolean connectEventChannel(PtpSocketSession ptpSocket) {
    // Same loop as connectDataChannel but with an event connect task to the same host and port;
    // its attempt count starts again from zero.
    boolean flag = true;
    boolean flag2 = false;
    int retry = 0;
    while (flag == true) {
      ConnectTask eventTask = new ConnectTask(ptpSocket);
      eventTask.setSocketFactory(this.socketFactory);
      eventTask.setHost(this.ipAddress);
      eventTask.setPort(this.ptpPort);
      switch ((connection.taskExecutor.execute(eventTask))) {
      case SUCCESS:
        PtpLog.info("ConnectWifiAction", "connecting event connection");
        flag2 = true;
        flag = false;
        break;
      case FAILED:
        if ((eventTask.getException() instanceof SocketTimeoutException)) {
          PtpLog.error("ConnectWifiAction", "failed to connect the event connection (SocketTimeoutException)");
          setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
          flag = false;
        } else {
          try {
            Thread.sleep(300L);
          }
          catch (InterruptedException ex) {
          }
          retry++;
          PtpLog.info("ConnectWifiAction", "retry connect the event connection [retryCount:" + retry + ']');
          if (retry >= 5) {
            PtpLog.error("ConnectWifiAction", "failed to connect the event connection");
            setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
            flag = false;
          }
        }
        break;
      default:
        PtpLog.error("ConnectWifiAction", "thread error event connection");
        setResult(CommunicationFailedResult.COMMUNICATION_FAILED);
        flag = false;
      }
    }
    return flag2;
  }

  /**
   * Passes the data task's last status to a release task on the event side, so it must run after
   * initDataConnection has executed dataTask.
   */
  public synchronized boolean initEventConnection(PtpSocketSession ptpSocket, ConnectionTask dataTask) {
    boolean flag = false;
    ReleaseTask releaseTask = new ReleaseTask(ptpSocket);
    releaseTask.setValue(dataTask.getLastStatus());
    if (this.useLongTimeout) {
      releaseTask.setTimeoutMillis(10000L);
    }
    switch ((connection.taskExecutor.execute(releaseTask))) {
    case SUCCESS:
      flag = true;
      break;
    default:
      PtpLog.error("ConnectWifiAction", "failed to initialize the event connection");
      setResult(InvalidParamStatus.INITIALIZE_FAILED);
    }
    return flag;
  }

  /**
   * A FAILED outcome maps the camera's response code into the result; any other non-success
   * outcome is recorded as cancelled, and both return false.
   */
  public synchronized boolean runGetDeviceInfo(GetDeviceInfoTransaction transaction) {
    boolean flag = false;
    switch ((connection.taskExecutor.execute(transaction))) {
    case SUCCESS:
      flag = true;
      break;
    case FAILED:
      transaction.getResponseCode();
      PtpLog.error("ConnectWifiAction", String.format("failed GetDeviceInfo command (ResponseCode = 0x%04X)", new Object[] { Short.valueOf(transaction.getResponseCode()) }));
      setResult(ActionErrorResult.fromResponseCode(transaction.getResponseCode()));
      break;
    default:
      PtpLog.error("ConnectWifiAction", "thread error GetDeviceInfo command");
      setResult(CancelledOutcome.CANCELLED);
    }
    return flag;
  }

  public ConnectWifiAction(CameraOperationTable ptp) {
    super(ptp);
  }
}
