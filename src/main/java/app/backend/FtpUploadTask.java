/*
 * Runs one FTP image upload as a queued camera task. call() fills the shared transfer state and
 * asks the connection state's client manager to connect, with FtpUploadCallback receiving the
 * outcome. startUpload, given an edit pattern, either drives the transfer itself through the
 * uploader's controller or hands it to the repository's uploadImage. Status changes are handed to
 * the dispatch client's executor. When saveToGallery is set, they are also written into the shared
 * status registry with the image URI. On the EDIT_FILE path, the registry's per-type statuses also
 * decide whether a WAV file is sent.
 */
package app.backend;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.mlkit_vision_face_bundled.m5_2;
import app.ftp.callback.FtpUploadImageListener;
import app.device2.CameraConnectionSettings;
import app.device2.ConnectionConfig;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;
import com.belvelia.snapbridge.cmru.ftpclient.FtpController;

import java.util.HashMap;

public final class FtpUploadTask extends CameraTaskBase {
    public static final TagLogger LOG = new TagLogger(FtpUploadTask.class);
    /**
     * Starts null and is not set by the constructor. Each registry status update copies it, and on
     * the EDIT_FILE path it is resolved to the local file sent for non-WAV types.
     */
    public Uri imageUri = null;
    public final boolean autoUpload;
    public final CameraConnectionSettings cameraConnectionSettings;
    public final ConnectionState connectionUseCase;
    public final ImageTransferState connectionUseCaseState;
    public final WaitingUploadRequeuer dispatchClient;
    public final String fileName;
    public final FtpImageEditor ftpFileManager;
    public final long imageId;
    public final HolderWrapperTwo ftpRepository;
    public final FtpUploadImageListener listener;
    public final Bundle options;
    public final String destinationFolder;
    public final boolean saveToGallery;
    /**
     * Filled from the constructor's applyPrefix argument. On the EDIT_FILE path, TRUE selects
     * direct transfers through the controller and FALSE selects uploadWithFallback; for other
     * patterns it is passed on to uploadImage.
     */
    public Boolean keepOriginalImage = Boolean.FALSE;
    public final SmartDeviceImageType imageType;
    public final boolean sendRaw;
    public final boolean applyFormatPrefix;
    public final ImageUploadStatusRegistry operationStateStore;

    /**
     * Records a status for one image type. The registry is updated only when saveToGallery is set,
     * but an ImageUploadStatusUpdate for this image id is handed to the dispatch client's executor
     * on every call.
     */
    public final void updateUploadStatus(SmartDeviceImageUploadStatus smartDeviceImageUploadStatus, SmartDeviceImageType smartDeviceImageType) {
        if (saveToGallery) {
            ImageUploadStatusRegistry imageUploadStatusRegistry = operationStateStore;
            // The registry holds a single URI next to its per-type statuses, so each update also
            // overwrites the stored URI.
            imageUploadStatusRegistry.imageUri = this.imageUri;
            imageUploadStatusRegistry.typeStatusMap.put(smartDeviceImageType, smartDeviceImageUploadStatus);
        }
        WaitingUploadRequeuer dispatchClient = this.dispatchClient;
        ImageUploadStatusUpdate updateTask = new ImageUploadStatusUpdate(
                dispatchClient, this.imageId, smartDeviceImageUploadStatus, smartDeviceImageType);
        dispatchClient.executor.execute(updateTask);
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    /**
     * Marks the image UPLOADING and reports UPLOAD_START before branching on the edit pattern.
     * EDIT_FILE sends the file itself and returns. FORCED_ORIGINAL and every other pattern fall
     * through to the repository's uploadImage; FORCED_ORIGINAL first checks for cancellation.
     */
    public final void startUpload(EditImageUseCase.EditPattern pattern) {
        updateUploadStatus(SmartDeviceImageUploadStatus.UPLOADING, this.imageType);
        listener.onProgress(FtpUploadImageUseCase.Progress.UPLOAD_START);
        switch (pattern) {
            case EDIT_FILE:
                {
                    // A cancelled edit ends with ERROR and COULD_NOT_UPLOAD, and the file manager
                    // deletes the edited image at imageUri.
                    if (ftpFileManager.cancel) {
                        SmartDeviceImageUploadStatus status = SmartDeviceImageUploadStatus.ERROR;
                        updateUploadStatus(status, this.imageType);
                        listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD);
                        ImageUploadStatusRegistry registry = operationStateStore;
                        Uri uri = this.imageUri;
                        SmartDeviceImageType type = this.imageType;
                        registry.imageUri = uri;
                        registry.typeStatusMap.put(type, status);
                        ftpFileManager.deleteEditImage(this.imageUri);
                        return;
                    }
                    HolderWrapperTwo holder = this.ftpRepository;
                    long id = this.imageId;
                    Uri uri = this.imageUri;
                    String remoteDirectory = this.fileName;
                    SmartDeviceImageType type = this.imageType;
                    boolean uploadWav = autoUpload;
                    boolean overwrite = this.keepOriginalImage;
                    ImageUploadStatusRegistry registry = operationStateStore;
                    // All progress and error reports below go through handler, which is built from
                    // the repository holder and a callback wrapping this task.
                    FtpUploadCallback2 callback = new FtpUploadCallback2(this);
                    FtpUploader repository = holder.holder;
                    FtpUploadListenerAdapter handler = new FtpUploadListenerAdapter(holder, callback);
                    m5_2 session = repository.controller;
                    // Without a controller, or when its check returns false, the whole transfer is
                    // skipped and NOT_CONNECTED is reported.
                    if (session != null && session.c()) {
                        // The stored summary supplies the voice file path. If there is no summary
                        // for this id, wavPath stays null.
                        SmartDeviceImageSummary summary = repository.getRepository().findSummaryById(id);
                        HashMap statusMap = registry.typeStatusMap;
                        SmartDeviceImageType jpegType = SmartDeviceImageType.STILL_JPEG;
                        // Statuses are read from the shared registry, so an ERROR recorded earlier
                        // for the JPEG stops its WAV below.
                        SmartDeviceImageUploadStatus jpegStatus = (SmartDeviceImageUploadStatus) statusMap.get(jpegType);
                        String uploadedWavPath = null;
                        String wavPath;
                        if (summary != null) {
                            wavPath = summary.voicePath;
                        } else {
                            wavPath = null;
                        }
                        SmartDeviceImageType wavType = SmartDeviceImageType.WAV;
                        SmartDeviceImageUploadStatus wavStatus = (SmartDeviceImageUploadStatus) statusMap.get(wavType);
                        // A WAV with no recorded status counts as NORMAL. For example, a null WAV
                        // status with a JPEG that is not ERROR lets the WAV proceed.
                        if (wavStatus == null) {
                            wavStatus = SmartDeviceImageUploadStatus.NORMAL;
                        }
                        String localPath;
                        if (type == wavType) {
                            SmartDeviceImageUploadStatus errorStatus = SmartDeviceImageUploadStatus.ERROR;
                            // The sound file is skipped when its image failed or it was already handled
                            if (jpegStatus == errorStatus) {
                                FtpUploader.LOGGER.getClass();
                                handler.onProgress(FtpConnectionRepository.Progress.UPLOAD_END);
                                return;
                            }
                            // A WAV status other than NORMAL or ERROR, such as UPLOADING, reports
                            // UPLOAD_END and transfers nothing. A WAV is therefore sent only from
                            // those two states.
                            if (wavStatus != SmartDeviceImageUploadStatus.NORMAL && wavStatus != errorStatus) {
                                handler.onProgress(FtpConnectionRepository.Progress.UPLOAD_END);
                                return;
                            }
                            localPath = wavPath;
                        } else {
                            // Non-WAV types resolve the image URI to a file path using the
                            // uploader's context.
                            localPath = UriPathUtils.getPathFromUri(repository.getContext(), uri);
                        }
                        // A local path that does not exist as a file is reported as
                        // NOT_FOUND_INPUT_FILE before UPLOAD_START is ever sent.
                        if (!UriPathUtils.fileExists(localPath)) {
                            handler.onError(FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE);
                            return;
                        }
                        FtpUploader.LOGGER.getClass();
                        handler.onProgress(FtpConnectionRepository.Progress.UPLOAD_START);
                        if (overwrite) {
                            // The remote path is the remote directory joined with the last path
                            // segment of the local file.
                            String remotePath = UriPathUtils.joinPaths(remoteDirectory, UriPathUtils.getLastPathSegment(localPath));
                            m5_2 uploadSession = repository.controller;
                            Boolean overwriteExisting = Boolean.TRUE;
                            // The controller is called with the local path, the remote path, TRUE
                            // and an EventNotifyAdapter over handler. Any result other than
                            // SUCCESS is converted to a repository error code and clears
                            // remotePath.
                            FtpController.ResultCode result = uploadSession.b(localPath, remotePath, overwriteExisting, new EventNotifyAdapter(repository, handler));
                            FtpController.ResultCode success = FtpController.ResultCode.SUCCESS;
                            if (result != success) {
                                handler.onError(FtpUploader.toErrorCode(result));
                                remotePath = null;
                            }
                            // A cleared remotePath disconnects the controller, so neither the WAV
                            // nor UPLOAD_END follows a failed image.
                            if (remotePath == null) {
                                repository.controller.disconnect();
                                return;
                            }
                            // The voice file follows only when uploadWav is set, the type is
                            // STILL_JPEG or RAW, and wavPath exists as a file. Its remote name is
                            // built the same way as the image's.
                            if (uploadWav && (type == jpegType || type == SmartDeviceImageType.RAW) && UriPathUtils.fileExists(wavPath)) {
                                String wavRemotePath = UriPathUtils.joinPaths(remoteDirectory, UriPathUtils.getLastPathSegment(wavPath));
                                FtpController.ResultCode wavResult = repository.controller.b(wavPath, wavRemotePath, overwriteExisting, new EventNotifyAdapter(repository, handler));
                                if (wavResult != success) {
                                    handler.onError(FtpUploader.toErrorCode(wavResult));
                                } else {
                                    uploadedWavPath = wavRemotePath;
                                }
                                // uploadedWavPath stays null only when the WAV call fails. That
                                // case disconnects without reporting UPLOAD_END.
                                if (uploadedWavPath == null) {
                                    repository.controller.disconnect();
                                    return;
                                }
                            }
                        } else if (!repository.uploadWithFallback(localPath, remoteDirectory, wavPath, handler, uploadWav, type)) {
                            return;
                        }
                        // Success on either route reports UPLOAD_END and then disconnects the
                        // controller.
                        handler.onProgress(FtpConnectionRepository.Progress.UPLOAD_END);
                        repository.controller.disconnect();
                        return;
                    }
                    handler.onError(FtpConnectionRepository.ErrorCode.NOT_CONNECTED);
                    return;
                }
            case FORCED_ORIGINAL:
                // A cancelled FORCED_ORIGINAL run records ERROR and reports COULD_NOT_UPLOAD.
                // Unlike EDIT_FILE, it deletes nothing.
                if (ftpFileManager.cancel) {
                    updateUploadStatus(SmartDeviceImageUploadStatus.ERROR, this.imageType);
                    listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD);
                    return;
                }
                break;
            default:
                break;
        }
        // Every pattern except EDIT_FILE ends here. The id, remote directory, type, WAV flag,
        // sendRaw, destination folder and overwrite flag go to uploadImage with a listener that
        // wraps this task.
        HolderWrapperTwo holder = this.ftpRepository;
        long id = this.imageId;
        String remoteDirectory = this.fileName;
        SmartDeviceImageType type = this.imageType;
        boolean uploadWav = autoUpload;
        boolean raw = this.sendRaw;
        String folder = this.destinationFolder;
        boolean overwrite = this.keepOriginalImage;
        ImageUploadListener callback = new ImageUploadListener(this);
        holder.holder.uploadImage(id, remoteDirectory, type, uploadWav, raw, folder, overwrite, new FtpUploadListener(holder, callback));
    }

    @Override
    public final Object call() {
        // The pending flag on the connection state is cleared first, so it is cleared even when
        // the settings are rejected or an exception follows.
        this.connectionUseCase.pending = false;
        try {
            LOG.getClass();
            CameraConnectionSettings cameraConnectionSettings = this.cameraConnectionSettings;
            // Only ConnectionConfig settings are accepted. Any other kind, or null, fails at once
            // with COULD_NOT_UPLOAD and returns FALSE.
            if (!(cameraConnectionSettings instanceof ConnectionConfig)) {
                this.listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD);
                return Boolean.FALSE;
            }
            ImageTransferState imageTransferState = this.connectionUseCaseState;
            // The connection and the ready flag, which comes from applyFormatPrefix, are written
            // into this task's transfer state. The connect step reads the connection state's own
            // transferState.
            imageTransferState.connection = (ConnectionConfig) cameraConnectionSettings;
            imageTransferState.ready = applyFormatPrefix;
            ConnectionState connectionState = this.connectionUseCase;
            FtpUploadCallback callback = new FtpUploadCallback(this);
            ImageTransferState transferState = connectionState.transferState;
            ConnectionConfig connection = transferState.connection;
            // A null connection is reported as INVALID_FTP_SETTING through the callback, yet
            // call() still returns TRUE. TRUE means only that the connect step was started or its
            // rejection reported, not that any upload finished.
            if (connection == null) {
                callback.onError(FtpConnectUseCase.ErrorCode.INVALID_FTP_SETTING);
            } else {
                connectionState.clientManager.connect(connection, new FtpConnectionListenerAdapter(connectionState, callback), transferState.ready);
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            // Any exception in the steps above is reported as the generic ERROR code, and the task
            // returns FALSE.
            this.listener.onError(FtpUploadImageUseCase.ErrorCode.ERROR);
            return Boolean.FALSE;
        }
    }

    /**
     * Stores the collaborators and options as given, except for three arguments.
     * sendRawIfAvailable sets sendRaw, allowAll sets applyFormatPrefix, and applyPrefix sets
     * keepOriginalImage.
     */
    public FtpUploadTask(long imageId, String fileName, SmartDeviceImageType imageType, CameraConnectionSettings settings, boolean autoUpload, boolean sendRawIfAvailable, boolean allowAll, boolean saveToGallery, Bundle extraOptions, String folderName, boolean applyPrefix, HolderWrapperTwo ftpRepo, WaitingUploadRequeuer client, ImageUploadStatusRegistry registry, ImageTransferState connContext, ConnectionState connUseCase, FtpImageEditor fileMgr, FtpUploadImageListener listener) {
        this.imageId = imageId;
        this.fileName = fileName;
        this.imageType = imageType;
        this.ftpRepository = ftpRepo;
        this.dispatchClient = client;
        this.connectionUseCaseState = connContext;
        this.connectionUseCase = connUseCase;
        this.ftpFileManager = fileMgr;
        this.cameraConnectionSettings = settings;
        this.listener = listener;
        this.autoUpload = autoUpload;
        this.sendRaw = sendRawIfAvailable;
        this.applyFormatPrefix = allowAll;
        this.saveToGallery = saveToGallery;
        this.options = extraOptions;
        this.destinationFolder = folderName;
        this.keepOriginalImage = applyPrefix;
        this.operationStateStore = registry;
    }

}
