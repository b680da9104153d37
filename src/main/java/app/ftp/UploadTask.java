/*
 * Carries out one upload for FtpSessionController.b on a background thread, writing the outcome
 * into codes[0] and releasing the controller's latch when it finishes. It checks the connection,
 * makes sure the remote directory exists, refuses an existing target unless overwrite is true, and
 * then uploads.
 */
package app.ftp;

import app.album.CameraFtpClient;

import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient;

import java.util.concurrent.CountDownLatch;

import app.ftp2.events.FtpEventListener;

public final class UploadTask extends Thread {
  public final FtpSessionController sessionController;
  public final BaseClient.ResultCode[] codes;
  public final CountDownLatch latch;
  public final String localPath;
  public final String remotePath;
  public final FtpEventListener callback;
  public final Boolean overwrite;

  public UploadTask(FtpSessionController sessionController, BaseClient.ResultCode[] codes, String remotePath,
      FtpEventListener callback, Boolean overwrite, String localPath) {
    super();
    this.sessionController = sessionController;
    this.codes = codes;
    this.remotePath = remotePath;
    this.callback = callback;
    this.overwrite = overwrite;
    this.localPath = localPath;
    // Read here and not in run, so b must install a new latch before constructing the task.
    this.latch = sessionController.transferLatch;
  }

  @Override
  public void run() {
    FtpEventListener callback = this.callback;
    String remotePath = this.remotePath;
    CountDownLatch latch = this.latch;
    FtpSessionController sessionController = this.sessionController;
    try {
      CameraFtpClient ftp = sessionController.session;

      boolean connected = ftp.isConnected();

      BaseClient.ResultCode[] codes = this.codes;
      if (!connected) {
        codes[0] = BaseClient.ResultCode.NOT_CONNECTED;
        return;
      }

      BaseClient.ResultCode ensureDir = ftp.ensureDirectory(remotePath, callback);
      if (ensureDir != BaseClient.ResultCode.SUCCESS) {
        codes[0] = ensureDir;
        return;
      }

      // A null overwrite throws NullPointerException on unboxing; the catch absorbs it and
      // codes[0] stays unchanged.
      if (!this.overwrite) {
        BaseClient.ResultCode checked = ftp.checkFileExists(remotePath);
        // With overwrite false, an existing target leaves ALREADY_EXISTS_FILE, or any other
        // non-NOT_EXISTS_FILE check result, in codes[0].
        if (checked != BaseClient.ResultCode.NOT_EXISTS_FILE) {
          codes[0] = checked;
          return;
        }
      }

      // When g has set connectionReady, the upload is skipped and codes[0] keeps the value b put
      // there.
      if (!ftp.connectionReady) {
        codes[0] = ftp.uploadFile(this.localPath, remotePath, callback);
      }

    } catch (Exception e) {
    } finally {
      // Always release the controller waiting for this upload.
      latch.countDown();
    }
  }
}
