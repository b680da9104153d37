/*
 * Turns FTP connection events into the owning FtpUploadTask's upload progress and error reports. A
 * successful connection first reports SERVER_CONNECTED. It then either routes the image through an
 * edit step with an EditImageCallback on the task, or starts the upload at once with the
 * NORMAL_ORIGINAL pattern. Connection errors become COULD_NOT_LOGIN or COULD_NOT_UPLOAD.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;
import app.ftp.callback.FtpConnectListener;

public final class FtpUploadCallback implements FtpConnectListener {

    public final FtpUploadTask owner;

    public FtpUploadCallback(FtpUploadTask ftpUploadTask) {
        this.owner = ftpUploadTask;
    }

    @Override
    public final void onSuccess() {
        this.owner.listener.onProgress(FtpUploadImageUseCase.Progress.SERVER_CONNECTED);
        FtpUploadTask.LOG.getClass();
        FtpUploadTask ftpUploadTask = this.owner;
        // With saveToGallery set, EDIT_PROCESS is reported and the edit request takes the place of
        // startUpload. The return keeps both from running.
        if (ftpUploadTask.saveToGallery) {
            ftpUploadTask.listener.onProgress(FtpUploadImageUseCase.Progress.EDIT_PROCESS);
            ftpUploadTask.ftpFileManager.editImage(ftpUploadTask.imageId, ftpUploadTask.options, ftpUploadTask.sendRaw, ftpUploadTask.destinationFolder, new EditImageCallback(ftpUploadTask));
            return;
        }
        ftpUploadTask.startUpload(EditImageUseCase.EditPattern.NORMAL_ORIGINAL);
    }

    @Override
    public final void onError(FtpConnectUseCase.ErrorCode errorCode) {
        errorCode.toString();
        FtpUploadTask.LOG.getClass();
        // Only a login failure keeps its meaning, and every other connect error is reported as
        // COULD_NOT_UPLOAD.
        if (FtpConnectUseCase.ErrorCode.COULD_NOT_LOGIN.equals(errorCode)) {
            this.owner.listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_LOGIN);
        } else {
            this.owner.listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD);
        }
    }

    @Override
    public final void onProgress(FtpConnectUseCase.Progress progress) {
        progress.toString();
        FtpUploadTask.LOG.getClass();
        // Other connect progress events are dropped. Only SERVER_CONNECT_RETRY is forwarded, as
        // CONNECT_RETRY.
        if (FtpConnectUseCase.Progress.SERVER_CONNECT_RETRY.equals(progress)) {
            this.owner.listener.onProgress(FtpUploadImageUseCase.Progress.CONNECT_RETRY);
        }
    }
}
