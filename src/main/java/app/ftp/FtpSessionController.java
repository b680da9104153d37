/*
 * Runs one FTP session on a shared CameraFtpClient that wraps an Apache Commons Net FTPClient. d
 * connects with retries, logs in and sets the file type; after that, a, e and b delete, rename and
 * upload files, and disconnect or f end the session. The results of FTP steps pass through h
 * before they are returned. Two flags on the session carry state between calls: once f sets
 * autoCaptureEnabled, failures in d report CANCEL, and once g sets connectionReady, d fails and
 * uploads are skipped. Uploads run on an UploadTask thread while b waits on transferLatch, which
 * disconnect can also release.
 */
package app.ftp;

import app.album.CameraFtpClient;

import android.util.Pair;

import com.google.android.gms.internal.mlkit_vision_face_bundled.m5_2;
import com.belvelia.snapbridge.cmru.ftpclient.FtpController;
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient;
import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ftp2.events.FtpEventListener;
import app.ftp2.events.FtpConnectionEvent;

import org.apache.commons.net.ftp.FTPClient;

public final class FtpSessionController extends m5_2 {
  /**
   * Set to a new latch by each b call before its UploadTask is built, because the task copies this
   * field in its constructor; it stays null until the first upload.
   */
  public CountDownLatch transferLatch;
  public final CameraFtpClient session;

  /**
   * Both flags start false, so d may retry and uploads may run until f or g changes them.
   */
  public FtpSessionController() {
    CameraFtpClient session = new CameraFtpClient();
    session.client = new FTPClient();
    session.autoCaptureEnabled = false;
    session.connectionReady = false;
    this.session = session;

    this.transferLatch = null;
  }

  @Override
  public final FtpController.ResultCode a(String path) {
    CameraFtpClient session = this.session;
    if (!session.isConnected())
      return FtpController.ResultCode.NOT_CONNECTED;

    // Any result other than ALREADY_EXISTS_FILE means nothing is deleted and SUCCESS is returned,
    // so deleting an absent path is not an error.
    if (session.checkFileExists(path) != BaseClient.ResultCode.ALREADY_EXISTS_FILE)
      return FtpController.ResultCode.SUCCESS;

    BaseClient.ResultCode ftpResult;
    try {
      // A false return from deleteFile and an IOException both become ERROR.
      ftpResult = ((FTPClient) session.client).deleteFile(path) ? BaseClient.ResultCode.SUCCESS
          : BaseClient.ResultCode.ERROR;
    } catch (IOException e) {
      ftpResult = BaseClient.ResultCode.ERROR;
    }
    return h(ftpResult);
  }

  /**
   * Renames each Pair of old path and new path in list order. Every element must be a Pair<String,
   * String>, or the cast throws ClassCastException. An empty list returns SUCCESS once the session
   * is connected.
   */
  @Override
  public final FtpController.ResultCode e(ArrayList files) {
    CameraFtpClient session = this.session;

    if (!session.isConnected()) {
      return FtpController.ResultCode.NOT_CONNECTED;
    }

    // Every pair is checked before any rename, so a missing source or an existing target stops the
    // batch with nothing moved. For example, with one pair (x, y) where y exists, this returns h
    // of ALREADY_EXISTS_FILE.
    for (Object o : files) {
      Pair<String, String> p = (Pair<String, String>) o;
      BaseClient.ResultCode ftpResult = session.checkFileExists(p.first);
      if (ftpResult != BaseClient.ResultCode.ALREADY_EXISTS_FILE) {
        return FtpController.ResultCode.NOT_FOUND_INPUT_FILE;
      }

      ftpResult = session.checkFileExists(p.second);
      if (ftpResult != BaseClient.ResultCode.NOT_EXISTS_FILE) {
        return h(ftpResult);
      }
    }

    // Renames run in order and stop at the first failure; earlier renames in the list are not
    // undone.
    for (Object o : files) {
      Pair<String, String> p = (Pair<String, String>) o;

      // Stays RENAME_FAILED when rename returns false or throws IOException.
      BaseClient.ResultCode ftpResult = BaseClient.ResultCode.RENAME_FAILED;
      String beforeFullPath = p.first;
      String afterFileName = p.second;
      try {
        if (!((FTPClient) session.client).rename(beforeFullPath, afterFileName)) {
        } else {
          ftpResult = BaseClient.ResultCode.SUCCESS;
        }
      } catch (IOException e) {
      }
      if (ftpResult != BaseClient.ResultCode.SUCCESS) {
        return h(ftpResult);
      }
    }
    return FtpController.ResultCode.SUCCESS;
  }

  @Override
  public final FtpController.ResultCode b(String localPath, String remotePath, Boolean overwrite,
      FtpEventListener callback) {
    // 180000 ms is three minutes, the longest time the caller blocks while UploadTask works on its
    // own thread.
    final long defaultTimeoutMilliSeconds = 180000L;

    // Must be assigned before the UploadTask is constructed, because the task counts down the
    // latch it read from this field.
    this.transferLatch = new CountDownLatch(1);

    // One-slot array shared with the task, which writes its outcome into slot 0; if the task never
    // writes, UPLOAD_FAILED is what b reports.
    BaseClient.ResultCode[] result = new BaseClient.ResultCode[1];
    result[0] = BaseClient.ResultCode.UPLOAD_FAILED;

    UploadTask task = new UploadTask(this, result, remotePath, callback, overwrite, localPath);
    task.start();

    try {
      // Returns on a countDown from the task or from disconnect, or after the timeout; in each
      // case, whatever result[0] holds at that moment is used.
      this.transferLatch.await(defaultTimeoutMilliSeconds, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      // Restores the interrupt flag so callers can still see the interruption.
      Thread.currentThread().interrupt();
    }

    BaseClient.ResultCode r = result[0];

    Objects.toString(r);

    return h(r);
  }

  @Override
  public final boolean c() {
    return this.session.isConnected();
  }

  /**
   * Setting connectionReady makes d stop retrying and reject a finished connect, and makes
   * UploadTask skip the transfer.
   */
  @Override
  public final FtpController.ResultCode g() {
    CameraFtpClient ftp = session;
    ftp.connectionReady = true;
    return FtpController.ResultCode.SUCCESS;
  }

  /**
   * Marks the session as cancelled through autoCaptureEnabled, so d reports CANCEL, then closes
   * the socket; IOExceptions are ignored and SUCCESS is always returned.
   */
  @Override
  public final FtpController.ResultCode f() {
    CameraFtpClient ftp = this.session;
    ftp.autoCaptureEnabled = true;

    FTPClient client = (FTPClient) ftp.client;
    try {
      if (client.isAvailable()) {
        client.setSoTimeout(0);
      }
      client.disconnect();
    } catch (IOException e) {
    }

    return FtpController.ResultCode.SUCCESS;
  }

  /**
   * Logs out first. A SocketException means the link is already gone, so NOT_CONNECTED goes
   * through h without calling disconnect on the client.
   */
  @Override
  public final FtpController.ResultCode disconnect() {
    CameraFtpClient ftp = this.session;

    BaseClient.ResultCode ftpResult;

    FTPClient client = (FTPClient) ftp.client;
    try {
      client.logout();
      ftpResult = BaseClient.ResultCode.SUCCESS;
    } catch (SocketException e) {
      ftpResult = BaseClient.ResultCode.NOT_CONNECTED;
    } catch (IOException e) {
      ftpResult = BaseClient.ResultCode.LOGOUT_FAILED;
    }

    if (ftpResult == BaseClient.ResultCode.DISCONNECT) {
      return FtpController.ResultCode.SUCCESS;
    }

    // A failed logout still closes the socket.
    if (ftpResult == BaseClient.ResultCode.LOGOUT_FAILED
        || ftpResult == BaseClient.ResultCode.SUCCESS) {
      try {
        client.disconnect();
        ftpResult = BaseClient.ResultCode.SUCCESS;
      } catch (IOException e) {
        ftpResult = BaseClient.ResultCode.DISCONNECT_FAILED;
      }

      if (ftpResult != BaseClient.ResultCode.SUCCESS
          && ftpResult != BaseClient.ResultCode.DISCONNECT) {
        return h(ftpResult);
      }

      // Wake up an upload still waiting on the transfer.
      if (this.transferLatch != null) {
        this.transferLatch.countDown();
      }
      return FtpController.ResultCode.SUCCESS;
    }
    return h(ftpResult);
  }

  /**
   * Connects, logs in and sets the file type, returning at the first step that fails; after a
   * failed login or file-type step, the session is closed through disconnect.
   */
  @Override
  public final FtpController.ResultCode d(String host, int port, String username, String password,
      FtpEventListener callback) {

    BaseClient.ResultCode ftpResult = BaseClient.ResultCode.SUCCESS;

    // Counts the retries already made: failed attempts 1 and 2 give i = 1 and 2 and retry after 1
    // s, while attempt 3 gives i = 3 > 2 and fails, so at most three connects are tried.
    int counter = 0;

    CameraFtpClient ftp = this.session;
    FTPClient client = (FTPClient) ftp.client;

    do {
      client = (FTPClient) ftp.client;
      // Each attempt waits up to 30000 ms, or 30 s, for the socket to connect.
      client.setConnectTimeout(30000);
      try {
        client.connect(host, port);
        ftpResult = BaseClient.ResultCode.SUCCESS;
      } catch (IOException e) {
        // Cancellation through f takes priority over retrying.
        if (ftp.autoCaptureEnabled) {
          ftpResult = BaseClient.ResultCode.CANCEL;
        } else {
          int i = counter + 1;
          if (i > 2) {
            ftpResult = BaseClient.ResultCode.CONNECT_FAILED;
          } else if (ftp.connectionReady) {
            ftpResult = BaseClient.ResultCode.CONNECT_FAILED;
          } else {
            // Tells the listener that a retry is coming, before the 1 s pause.
            FtpConnectionEvent event = new FtpConnectionEvent(FtpConnectionEventType.CONNECT_RETRY);
            callback.onEventNotify(event);
            try {
              Thread.sleep(1000L);
            } catch (InterruptedException e2) {
              // An interrupted pause ends the loop with CONNECT_FAILED and no further attempts.
              ftpResult = BaseClient.ResultCode.CONNECT_FAILED;
              break;
            }
            // Checked again after the pause, so an f call during the sleep cancels instead of
            // trying again.
            if (ftp.autoCaptureEnabled) {
              ftpResult = BaseClient.ResultCode.CANCEL;
            } else {
              counter = i;
              continue;
            }
          }
        }
      } catch (NullPointerException e) {
        if (ftp.autoCaptureEnabled) {
          ftpResult = BaseClient.ResultCode.CANCEL;
        } else {
          ftpResult = BaseClient.ResultCode.CONNECT_FAILED;
        }
      }
      // The loop repeats only through the continue above; every other path leaves after one pass.
      break;
    } while (true);

    if (ftpResult != BaseClient.ResultCode.SUCCESS) {
      return h(ftpResult);
    }

    client = (FTPClient) ftp.client;
    try {
      // A false return means the server refused the credentials.
      if (!client.login(username, password)) {
        ftpResult = BaseClient.ResultCode.LOGIN_FAILED;
      } else {
        ftpResult = BaseClient.ResultCode.SUCCESS;
      }
    } catch (SocketException e) {
      if (ftp.autoCaptureEnabled) {
        ftpResult = BaseClient.ResultCode.CANCEL;
      } else {
        ftpResult = BaseClient.ResultCode.NOT_CONNECTED;
      }
    } catch (IOException e) {
      if (ftp.autoCaptureEnabled) {
        ftpResult = BaseClient.ResultCode.CANCEL;
      } else {
        ftpResult = BaseClient.ResultCode.LOGIN_FAILED;
      }
    }

    if (ftpResult != BaseClient.ResultCode.SUCCESS) {
      disconnect();
      return h(ftpResult);
    }

    client = (FTPClient) ftp.client;
    try {
      client.setFileType(2);
      ftpResult = BaseClient.ResultCode.SUCCESS;
    } catch (SocketException e) {
      if (ftp.autoCaptureEnabled) {
        ftpResult = BaseClient.ResultCode.CANCEL;
      } else {
        ftpResult = BaseClient.ResultCode.NOT_CONNECTED;
      }
    } catch (IOException e) {
      if (ftp.autoCaptureEnabled) {
        ftpResult = BaseClient.ResultCode.CANCEL;
      } else {
        ftpResult = BaseClient.ResultCode.SETTING_FAILED;
      }
    }

    if (ftpResult != BaseClient.ResultCode.SUCCESS) {
      disconnect();
      return h(ftpResult);
    }

    // g may have run while connecting; the logged-in session is then closed and reported as a
    // failed connect.
    if (ftp.connectionReady) {
      disconnect();
      return FtpController.ResultCode.CONNECT_FAILED;
    }

    return FtpController.ResultCode.SUCCESS;
  }

}
