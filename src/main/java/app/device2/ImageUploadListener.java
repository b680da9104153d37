/*
 * Receives progress and error callbacks for one FTP image upload and turns them into events for
 * the uploader's event listener. Each callback first waits up to one second on a shared latch,
 * unless the thread is already interrupted, so its handling starts only once the latch opens or
 * the wait times out. A finished upload or an error removes the head entry of the uploader's
 * shared task list under that list's monitor. An error also queues an ERROR status write for the
 * image on the requeuer's executor. The errored flag set by onError makes later retry reports from
 * onProgress be dropped.
 */
package app.device2;

import app.ftp.callback.FtpUploadImageListener;
import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode;
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.Progress;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.backend.ImageUploadStatusUpdate;
import app.backend.TagLogger;
import app.backend.WaitingUploadRequeuer;

public final class ImageUploadListener implements FtpUploadImageListener {
    // 0 also reports the remaining queue after a finished upload
    public final int mode;
    /**
     * Shared gate; both callbacks wait on it for at most 1000 ms before doing anything else.
     */
    public final CountDownLatch latch;
    public final long imageId;
    public final Long fileId;
    public final FtpUploadType uploadType;
    public final SmartDeviceImageType imageType;
    public final boolean overwrite;
    public final ImageUploader manager;
    /**
     * Starts false and is only ever set to true, by onError; it is never reset here.
     */
    public boolean errored;

    public ImageUploadListener(final ImageUploader imageUploader, final CountDownLatch latch, final long imageId, final FtpUploadType uploadType, final Long fileId, final SmartDeviceImageType imageType, final boolean overwrite, final int mode) {
        this.mode = mode;
        this.manager = imageUploader;
        this.latch = latch;
        this.imageId = imageId;
        this.uploadType = uploadType;
        this.fileId = fileId;
        this.imageType = imageType;
        this.overwrite = overwrite;
        this.errored = false;
    }

    @Override
    public final void onProgress(final Progress progress) {
        // After an error, only the three retry kinds are dropped: for example, UPLOAD_RETRY is
        // skipped but UPLOAD_END is still handled.
        if (!this.errored || (progress != Progress.CONNECT_RETRY && progress != Progress.DIRECTORY_CHECK_RETRY && progress != Progress.UPLOAD_RETRY)) {
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    // The result of await is ignored, so a timeout proceeds exactly as if the
                    // latch had opened. An interrupt during the wait is caught and handling
                    // carries on.
                    this.latch.await(1000L, TimeUnit.MILLISECONDS);
                } else {
                    ImageUploader.LOG.getClass();
                }
            } catch (InterruptedException ex) {
                ImageUploader.LOG.getClass();
            }
            if (progress == Progress.UPLOAD_END) {
                // The finished upload is taken to be the oldest task, at index 0. If the list is
                // empty, the method returns here, and no UPLOAD_END event is sent.
                synchronized (this.manager.tasks) {
                    if (this.manager.tasks.size() == 0) {
                        ImageUploader.LOG.getClass();
                        return;
                    }
                    this.manager.tasks.remove(0);
                }
                if (this.mode == 0) {
                    TagLogger logger = ImageUploader.LOG;
                    ArrayList<?> tasks;

                    tasks = this.manager.tasks;
                    tasks.size();
                    this.manager.getPendingCount();
                    logger.getClass();
                }
            } else if (progress == Progress.SERVER_CONNECTED) {
                // This extra event uses channel 0 and carries no pending count. Control then still
                // reaches the general event below.
                this.manager.listener.onEvent(0, new UploadEvent(EventCode.SERVER_CONNECTED, this.imageId, this.uploadType, this.fileId));
            }
            final ImageEventListener listener = this.manager.listener;
            final int n = 1;
            // Progress kinds the switch does not list, SERVER_CONNECTED among them, leave this
            // null, and the event below is still sent with a null code.
            EventCode eventCode = null;
            switch (progress) {
                case UPLOAD_START:
                    eventCode = EventCode.UPLOAD_START;
                    break;
                case UPLOAD_END:
                    eventCode = EventCode.UPLOAD_END;
                    break;
                case EDIT_PROCESS:
                    eventCode = EventCode.EDIT_PROCESS;
                    break;
                case CONNECT_RETRY:
                    eventCode = EventCode.CONNECT_RETRY;
                    break;
                case DIRECTORY_CHECK_RETRY:
                    eventCode = EventCode.DIRECTORY_CHECK_RETRY;
                    break;
                case DIRECTORY_CHECK_RETRY_OK:
                    eventCode = EventCode.DIRECTORY_CHECK_RETRY_OK;
                    break;
                case UPLOAD_RETRY:
                    eventCode = EventCode.UPLOAD_RETRY;
                    break;
                case UPLOAD_RETRY_OK:
                    eventCode = EventCode.UPLOAD_RETRY_OK;
                    break;
                default:
                    break;
            }
            // Channel 1 event. For UPLOAD_END, the pending count is read after the task list entry
            // above was removed.
            listener.onEvent(n, new UploadEvent(eventCode, this.manager.getPendingCount(), this.imageId, this.uploadType, this.fileId));
        } else {
            TagLogger logger3 = ImageUploader.LOG;
            progress.name();
            logger3.getClass();
        }
    }

    @Override
    public final void onError(final ErrorCode errorCode) {
        // Set before the wait, so retry reports that arrive from now on are ignored by onProgress.
        this.errored = true;
        try {
            if (!Thread.currentThread().isInterrupted()) {
                this.latch.await(1000L, TimeUnit.MILLISECONDS);
            } else {
                ImageUploader.LOG.getClass();
            }
        } catch (InterruptedException ex) {
            ImageUploader.LOG.getClass();
        }
        TagLogger logger = ImageUploader.LOG;
        Objects.toString(errorCode);
        final ArrayList<?> tasks = this.manager.tasks;
        tasks.size();
        this.manager.getPendingCount();
        logger.getClass();
        // Takes manager.lock and then the tasks monitor. Other code that holds both locks must
        // take them in this order to avoid deadlock. Unlike UPLOAD_END, an empty list is skipped
        // here without returning.
        synchronized (this.manager.lock) {
            synchronized (this.manager.tasks) {
                if (this.manager.tasks.size() != 0) {
                    this.manager.tasks.remove(0);
                }
            }
        }
        final WaitingUploadRequeuer repository = this.manager.requeuer;
        // The status write runs asynchronously on the requeuer's executor, so it may finish after
        // the error event below has been delivered.
        final ImageUploadStatusUpdate statusUpdate = new ImageUploadStatusUpdate(repository, this.imageId, SmartDeviceImageUploadStatus.ERROR, this.imageType);
        repository.executor.execute(statusUpdate);
        final ImageEventListener listener = this.manager.listener;
        ImageConnectionListener.ErrorCode errorCode2 = null;
        // Maps the use-case error to the connection error code. COULD_NOT_UPLOAD is split by the
        // overwrite flag, and any unlisted code becomes SYSTEM_ERROR.
        switch (errorCode) {
            case NOT_CONNECTED:
                errorCode2 = ImageConnectionListener.ErrorCode.NOT_CONNECTED_SERVER;
                break;
            case NOT_FOUND_INPUT_FILE:
                errorCode2 = ImageConnectionListener.ErrorCode.NOT_FOUND_INPUT_FILE;
                break;
            case ALREADY_EXISTS_FILE:
                errorCode2 = ImageConnectionListener.ErrorCode.ALREADY_EXISTS_FILE;
                break;
            case SERVER_DIRECTORY_ERROR:
                errorCode2 = ImageConnectionListener.ErrorCode.SERVER_DIRECTORY_ERROR;
                break;
            case SERVER_FILE_CHECK_FAILED:
                errorCode2 = ImageConnectionListener.ErrorCode.SERVER_FILE_CHECK_FAILED;
                break;
            case COULD_NOT_UPLOAD:
                if (this.overwrite) {
                    errorCode2 = ImageConnectionListener.ErrorCode.COULD_NOT_OVERWRITE_UPLOAD;
                    break;
                } else {
                    errorCode2 = ImageConnectionListener.ErrorCode.COULD_NOT_UPLOAD;
                    break;
                }
            case COULD_NOT_LOGIN:
                errorCode2 = ImageConnectionListener.ErrorCode.COULD_NOT_LOGIN_SERVER;
                break;
            default:
                errorCode2 = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
                break;
        }
        // Besides the mapped code and the pending count, the error event carries the connection
        // state's pending value.
        listener.onError2(new FtpErrorEvent(errorCode2, this.manager.getPendingCount(), this.imageId, this.uploadType, this.fileId, this.manager.connectionState.pending));
    }
}
