/*
 * Fetches an image's thumbnail from the camera with a GET_THUMB command and delivers it to a
 * ThumbnailCallbackForwarder. Delivery is either onAddThumbnail followed by onCompleted, or a
 * single onError. Repository thumbnail error codes are translated one to one into use case codes
 * by convertErrorCode. A failed command whose response code is 8208 is retried once, and every
 * other failure ends the fetch.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;
import app.camera.actions.GetThumbCommand;

public final class ThumbnailLoader {
    public static final TagLogger LOG = new TagLogger(ThumbnailLoader.class);
    public final CameraImageRepositoryImpl repository;

    public ThumbnailLoader(CameraImageRepositoryImpl repository) {
        this.repository = repository;
    }

    /**
     * Each listed repository error maps to the use case error of the same name. Any other value,
     * including SYSTEM_ERROR, falls to the default and becomes SYSTEM_ERROR.
     */
    public static CameraThumbnailUseCase.ErrorCode convertErrorCode(CameraImageManagementRepository.ThumbnailErrorCode errorCode) {
        switch (errorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                return CameraThumbnailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            case TIMEOUT:
                return CameraThumbnailUseCase.ErrorCode.TIMEOUT;
            case PARAMETER_NOT_SUPPORTED:
                return CameraThumbnailUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
            case SESSION_NOT_OPEN:
                return CameraThumbnailUseCase.ErrorCode.SESSION_NOT_OPEN;
            case INVALID_TRANSACTION_ID:
                return CameraThumbnailUseCase.ErrorCode.INVALID_TRANSACTION_ID;
            case INCOMPLETE_TRANSFER:
                return CameraThumbnailUseCase.ErrorCode.INCOMPLETE_TRANSFER;
            case INVALID_OBJECT_HANDLE:
                return CameraThumbnailUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
            case STORE_NOT_AVAILABLE:
                return CameraThumbnailUseCase.ErrorCode.STORE_NOT_AVAILABLE;
            case NO_THUMBNAIL_PRESENT:
                return CameraThumbnailUseCase.ErrorCode.NO_THUMBNAIL_PRESENT;
            case ACCESS_DENIED:
                return CameraThumbnailUseCase.ErrorCode.ACCESS_DENIED;
            case UNSUPPORTED_ACTION:
                return CameraThumbnailUseCase.ErrorCode.UNSUPPORTED_ACTION;
            case CAMERA_ERROR:
                return CameraThumbnailUseCase.ErrorCode.CAMERA_ERROR;
            case HEVC:
                return CameraThumbnailUseCase.ErrorCode.HEVC;
            default:
                return CameraThumbnailUseCase.ErrorCode.SYSTEM_ERROR;
        }
    }

    public final void fetchThumbnail(int index, ThumbnailCallbackForwarder callback) {
        byte[] thumbnail;
        // Records whether the single allowed retry has been used.
        boolean isRetry = false;
        LOG.getClass();
        ActionRegistry registry = this.repository.camera.controller;
        // With no controller no command is tried; FAILED_COMMUNICATION_TO_CAMERA is reported
        // immediately.
        if (registry == null) {
            CameraImageManagementRepository.ThumbnailErrorCode errorCode = CameraImageManagementRepository.ThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            errorCode.toString();
            CameraImageRepositoryImpl.logger.getClass();
            errorCode.toString();
            callback.onError(convertErrorCode(errorCode));
            return;
        }
        // Each pass fetches the command from the registry again. Every path except the first 8208
        // failure breaks, so the loop runs at most twice.
        while (true) {
            // Reset on each pass, so a failed attempt leaves null and the delivery block below is
            // skipped.
            thumbnail = null;
            GetThumbCommand thumbCommand = (GetThumbCommand) registry.getAction(Actions.GET_THUMB);
            if (thumbCommand != null) {
                // The index argument is used as the image's object handle.
                thumbCommand.objectHandle = index;
                if (thumbCommand.execute()) {
                    thumbnail = thumbCommand.thumbnailData;
                    break;
                }
                ActionError error = thumbCommand.getError();
                if (error instanceof ActionErrorWithCode) {
                    short code = CameraImageRepositoryImpl.getResponseCode((ActionErrorWithCode) error);
                    CameraImageRepositoryImpl.logger.getClass();
                    // Response code 8208 is retried once before it is reported.
                    if (code == 8208 && !isRetry) {
                        // Example: a first failure with 8208 sets the flag and loops. A second
                        // 8208, or any other code on the first try, is converted by
                        // toThumbnailErrorCode and reported.
                        isRetry = true;
                    } else {
                        CameraImageManagementRepository.ThumbnailErrorCode errorCode = CameraImageRepositoryImpl.toThumbnailErrorCode(code);
                        errorCode.toString();
                        LOG.getClass();
                        callback.onError(convertErrorCode(errorCode));
                        break;
                    }
                } else {
                    // An error without a response code cannot be classified, so it is reported as
                    // SYSTEM_ERROR with no retry.
                    CameraImageManagementRepository.ThumbnailErrorCode errorCode2 = CameraImageManagementRepository.ThumbnailErrorCode.SYSTEM_ERROR;
                    errorCode2.toString();
                    LOG.getClass();
                    callback.onError(convertErrorCode(errorCode2));
                    break;
                }
            } else {
                // A null command from the registry is reported as UNSUPPORTED_ACTION.
                CameraImageManagementRepository.ThumbnailErrorCode errorCode3 = CameraImageManagementRepository.ThumbnailErrorCode.UNSUPPORTED_ACTION;
                errorCode3.toString();
                CameraImageRepositoryImpl.logger.getClass();
                errorCode3.toString();
                LOG.getClass();
                callback.onError(convertErrorCode(errorCode3));
                break;
            }
        }
        // Only a successful execute can make thumbnail non-null. If a successful command yields
        // null data, neither the thumbnail callbacks nor onError is called.
        if (thumbnail != null) {
            CameraImageRepositoryImpl.logger.getClass();
            callback.onAddThumbnail(thumbnail);
            callback.onCompleted(index);
        }
    }
}
