/*
 * Relays FTP upload events to the owning FtpUploadTask. The task's stored upload status for its
 * image type is updated first, then the event goes on unchanged to the task's listener.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.Progress;

public final class ImageUploadListener implements app.ftp.callback.FtpUploadImageListener {
    public final FtpUploadTask parent;

    public ImageUploadListener(FtpUploadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(ErrorCode errorCode) {
        // Any error marks the image ERROR before the listener hears of it, so a listener reading
        // the status sees the new value.
        parent.updateUploadStatus(SmartDeviceImageUploadStatus.ERROR, parent.imageType);
        parent.listener.onError(errorCode);
    }

    @Override
    public final void onProgress(Progress progress) {
        // Only UPLOAD_END moves the status, to UPLOADED; every other progress value is forwarded
        // without touching the status.
        if (progress == Progress.UPLOAD_END) {
            parent.updateUploadStatus(SmartDeviceImageUploadStatus.UPLOADED, parent.imageType);
        }
        parent.listener.onProgress(progress);
    }
}
