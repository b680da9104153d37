/*
 * Relays FTP image upload events to the owning FtpUploadTask's listener. It first updates the
 * task's upload status for its image type. It also deletes the edit image at the task's URI when
 * the upload ends or fails.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.Progress;
import app.ftp.callback.FtpUploadImageListener;

public final class FtpUploadCallback2 implements FtpUploadImageListener {
    public final FtpUploadTask uploader;

    public FtpUploadCallback2(FtpUploadTask ftpUploadTask) {
        this.uploader = ftpUploadTask;
    }

    @Override
    public final void onProgress(Progress ftpUploadImageUseCase$Progress) {
        // Only UPLOAD_END changes state: the task's image type is marked UPLOADED and its edit
        // image is deleted. Every other progress value is only forwarded.
        if (ftpUploadImageUseCase$Progress == Progress.UPLOAD_END) {
            FtpUploadTask ftpUploadTask = this.uploader;
            SmartDeviceImageType smartDeviceImageType = ftpUploadTask.imageType;
            ftpUploadTask.updateUploadStatus(SmartDeviceImageUploadStatus.UPLOADED, smartDeviceImageType);
            FtpUploadTask ftpUploadTask2 = this.uploader;
            ftpUploadTask2.ftpFileManager.deleteEditImage(ftpUploadTask2.imageUri);
        }
        // Forwarding runs after the status update and delete, so when the listener sees UPLOAD_END
        // the task already records the upload as done.
        this.uploader.listener.onProgress(ftpUploadImageUseCase$Progress);
    }

    @Override
    public final void onError(ErrorCode ftpUploadImageUseCase$ErrorCode) {
        this.uploader.updateUploadStatus(SmartDeviceImageUploadStatus.ERROR, this.uploader.imageType);
        this.uploader.listener.onError(ftpUploadImageUseCase$ErrorCode);
        // Besides the task's own status, the registry records the failed image's URI and sets
        // ERROR for its type. The put replaces any status already stored for that type.
        ImageUploadStatusRegistry imageUploadStatusRegistry = this.uploader.operationStateStore;
        Uri fileUri = this.uploader.imageUri;
        SmartDeviceImageType imageType = this.uploader.imageType;
        imageUploadStatusRegistry.imageUri = fileUri;
        imageUploadStatusRegistry.typeStatusMap.put(imageType, SmartDeviceImageUploadStatus.ERROR);
        FtpUploadTask ftpUploadTask = this.uploader;
        // The edit image is deleted on failure as well as on success.
        ftpUploadTask.ftpFileManager.deleteEditImage(ftpUploadTask.imageUri);
    }
}
