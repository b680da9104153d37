/*
 * Fetches an image's detail from a connected camera by running the GET_OBJECT_INFO action for a
 * given object handle, then reports either a CameraImageDetail or an error to an
 * ImageDetailCallback2. Both entry points read the action registry from the owner repository's
 * camera controller, set the handle on the fetched action, check the thread's interrupt flag and
 * then run the action. getImageDetail makes one attempt and converts repository error codes
 * through toErrorCode itself. getImageDetailWithRetry sends its errors through an
 * ImageDetailErrorHandler and repeats the attempt on ACCESS_DENIED. Response codes from failed
 * actions are mapped by CameraImageRepositoryImpl.toImageDetailErrorCode.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.action.factories.ActionRegistry;
import results.ActionError;
import results.CancelledOutcome;
import results.ActionErrorWithCode;
import app.callbacks2.ImageDetailCallback2;
import app.camera.actions.GetObjectInfoAction;
import camera.ptpclient.ObjectInfoTypes.ExtendedObjectInfo;
import camera.objecthandle.ObjectInfo;

public final class ImageDetailFetcher2 {
    public static final Logger2 LOG = new Logger2(ImageDetailFetcher2.class);

    /**
     * The repository whose camera controller supplies the action registry and whose static helpers
     * convert object info and response codes.
     */
    public final CameraImageRepositoryImpl owner;

    public ImageDetailFetcher2(CameraImageRepositoryImpl repo) {
        this.owner = repo;
    }

    /**
     * Makes a single attempt and reports only through the callback, never through a return value:
     * onError with a use-case code, or onCompleted with the built detail.
     */
    public final void getImageDetail(int imageHandle, ImageDetailCallback2 callback) {
        CameraImageManagementRepository.ImageDetailErrorCode errorCode;
        CameraImageDetail imageDetail;
        LOG.getClass();

        // ActionRegistry 확보
        CameraImageRepositoryImpl repo = this.owner;
        ActionRegistry registry = repo.camera.controller;
        // A null controller means there is no usable camera link, so the call fails at once as
        // FAILED_COMMUNICATION_TO_CAMERA, before any action is looked up.
        if (registry == null) {
            errorCode = CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            CameraImageRepositoryImpl.logger.getClass();
            callback.onError(toErrorCode(errorCode));
            return;
        }

        // GetObjectInfoAction 획득
        GetObjectInfoAction action = (GetObjectInfoAction) registry.get(Actions.GET_OBJECT_INFO);
        // A null from the registry for GET_OBJECT_INFO is reported as UNSUPPORTED_ACTION, and
        // nothing is run.
        if (action == null) {
            errorCode = CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION;
            CameraImageRepositoryImpl.logger.getClass();
            callback.onError(toErrorCode(errorCode));
            return;
        }

        // 핸들 설정 후 액션 실행
        action.objectHandle = imageHandle;
        // isInterrupted only reads the flag and does not clear it. An interrupted worker stops
        // here with INTERRUPTED_ACTION, and the flag stays set for whatever runs next on that
        // thread.
        if (Thread.currentThread().isInterrupted()) {
            errorCode = CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION;
            callback.onError(toErrorCode(errorCode));
            return;
        }

        // success path
        if (action.runAction()) {
            ObjectInfo objectInfoData = action.objectInfo;
            // Only ExtendedObjectInfo converts to an image detail; any other ObjectInfo subtype
            // is reported as UNEXPECTED_OBJECT_INFO.
            if (objectInfoData instanceof ExtendedObjectInfo) {
                imageDetail = CameraImageRepositoryImpl.toImageDetail((ExtendedObjectInfo) objectInfoData);
            } else {
                errorCode = CameraImageManagementRepository.ImageDetailErrorCode.UNEXPECTED_OBJECT_INFO;
                callback.onError(toErrorCode(errorCode));
                imageDetail = new CameraImageDetail(
                        "",
                        null,
                        null,
                        false,
                        0L,
                        0,
                        0,
                        0,
                        0,
                        0,
                        CameraImageType.UNDEFINED
                );
                return;
            }
        } else {
            // failure path
            ActionError actionError = action.getResult();
            // A cancelled action is reported with the same code as an interrupted thread,
            // INTERRUPTED_ACTION.
            if (actionError instanceof CancelledOutcome) {
                CameraImageRepositoryImpl.logger.getClass();
                errorCode = CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION;
                callback.onError(toErrorCode(errorCode));
            } else if (actionError instanceof ActionErrorWithCode) {
                // The camera's response code goes through two mappings in a row: first to a
                // repository ImageDetailErrorCode, then through toErrorCode to the use-case code.
                short responseCode = CameraImageRepositoryImpl.getResponseCode((ActionErrorWithCode) actionError);
                CameraImageRepositoryImpl.logger.getClass();
                CameraImageManagementRepository.ImageDetailErrorCode mappedError = CameraImageRepositoryImpl.toImageDetailErrorCode(responseCode);
                callback.onError(toErrorCode(mappedError));
            } else {
                // Any other result type falls through to SYSTEM_ERROR. A null result does too,
                // because instanceof is false for null.
                errorCode = CameraImageManagementRepository.ImageDetailErrorCode.SYSTEM_ERROR;
                callback.onError(toErrorCode(errorCode));
            }

            // failure after mapping errorCode
            imageDetail = null;
        }

        // emit the detail entity when one was built
        if (imageDetail != null) {
            CameraImageRepositoryImpl.logger.getClass();
            callback.onCompleted(imageDetail);
        }
    }

    /**
     * Follows the same flow as getImageDetail, but errors go to
     * ImageDetailErrorHandler.onImageDetailError as repository codes, and ACCESS_DENIED is
     * retried. In the worst case the calling thread blocks for about nine seconds plus action
     * time: ten attempts with a one-second sleep between consecutive ones.
     */
    public final void getImageDetailWithRetry(int i, ImageDetailCallback2 callback) {
        LOG.getClass();
        CameraImageRepositoryImpl repo = this.owner;
        // The handler wraps the caller's callback. Successes bypass it and go straight to
        // wrapper.callback, while every error goes through onImageDetailError.
        ImageDetailErrorHandler wrapper = new ImageDetailErrorHandler(this, callback);
        // The registry is read once and reused for every attempt, but the action is fetched from
        // it again on each pass of the loop.
        ActionRegistry actionRegistry = repo.camera.controller;
        if (actionRegistry == null) {
            CameraImageManagementRepository.ImageDetailErrorCode imageDetailErrorCode = CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            CameraImageRepositoryImpl.logger.getClass();
            wrapper.onImageDetailError(imageDetailErrorCode);
            return;
        }
        CameraImageRepositoryImpl.logger.getClass();
        // The pause between ACCESS_DENIED attempts, in milliseconds, passed to Thread.sleep.
        final long j = 1000L;
        // ACCESS_DENIED is retried up to 10 attempts, one second apart
        for (int count = 1; count <= 10; count++) {
            GetObjectInfoAction getObjectInfoAction = (GetObjectInfoAction) actionRegistry.get(Actions.GET_OBJECT_INFO);
            if (getObjectInfoAction == null) {
                CameraImageManagementRepository.ImageDetailErrorCode imageDetailErrorCode = CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION;
                wrapper.onImageDetailError(imageDetailErrorCode);
                return;
            }
            // The handle is set on each fetched action before it runs, so every attempt queries
            // the same object.
            getObjectInfoAction.objectHandle = i;

            if (Thread.currentThread().isInterrupted()) {
                wrapper.onImageDetailError(CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION);
                return;
            }

            if (getObjectInfoAction.runAction()) {
                ObjectInfo objectInfoData = getObjectInfoAction.objectInfo;
                if (objectInfoData instanceof ExtendedObjectInfo) {
                    CameraImageDetail imageDetail = CameraImageRepositoryImpl.toImageDetail((ExtendedObjectInfo) objectInfoData);
                    // On success the handler is skipped, the original callback gets the detail
                    // directly, and the loop ends.
                    wrapper.callback.onCompleted(imageDetail);
                    return;
                }
                CameraImageManagementRepository.ImageDetailErrorCode imageDetailErrorCode = CameraImageManagementRepository.ImageDetailErrorCode.UNEXPECTED_OBJECT_INFO;
                wrapper.onImageDetailError(imageDetailErrorCode);
                return;
            } else {
                ActionError actionError = getObjectInfoAction.getResult();
                if (actionError instanceof CancelledOutcome) {
                    CameraImageRepositoryImpl.logger.getClass();
                    wrapper.onImageDetailError(CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION);
                    return;
                }
                if (!(actionError instanceof ActionErrorWithCode)) {
                    wrapper.onImageDetailError(CameraImageManagementRepository.ImageDetailErrorCode.SYSTEM_ERROR);
                    return;
                }
                short responseCode = CameraImageRepositoryImpl.getResponseCode((ActionErrorWithCode) actionError);
                CameraImageManagementRepository.ImageDetailErrorCode mappedError = CameraImageRepositoryImpl.toImageDetailErrorCode(responseCode);
                // Worked example: ACCESS_DENIED on attempts 1 to 9 sleeps and loops again. On
                // attempt 10, count >= 10 is true, so ACCESS_DENIED itself is reported. Any other
                // mapped code is reported at once, on whichever attempt it occurs.
                if (mappedError != CameraImageManagementRepository.ImageDetailErrorCode.ACCESS_DENIED || count >= 10) {
                    wrapper.onImageDetailError(mappedError);
                    return;
                }
                // retry case
                try {
                    Thread.sleep(j);
                } catch (InterruptedException e) {
                    // sleep clears the interrupt status on throwing; restoring it keeps it for the
                    // caller.
                    Thread.currentThread().interrupt();
                    wrapper.onImageDetailError(CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION);
                    return;
                }
                CameraImageRepositoryImpl.logger.getClass();
            }
        }

        CameraImageManagementRepository.ImageDetailErrorCode imageDetailErrorCode = CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        wrapper.onImageDetailError(imageDetailErrorCode);
    }

    /**
     * Translates the repository enum to the use-case enum one to one, by matching constant name.
     * SYSTEM_ERROR, and any constant not listed, maps to SYSTEM_ERROR. A null argument makes the
     * enum switch throw NullPointerException.
     */
    public static CameraImageDetailUseCase.ErrorCode toErrorCode(CameraImageManagementRepository.ImageDetailErrorCode errorCode) {
        switch (errorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                return CameraImageDetailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            case TIMEOUT:
                return CameraImageDetailUseCase.ErrorCode.TIMEOUT;
            case PARAMETER_NOT_SUPPORTED:
                return CameraImageDetailUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
            case SESSION_NOT_OPEN:
                return CameraImageDetailUseCase.ErrorCode.SESSION_NOT_OPEN;
            case INVALID_TRANSACTION_ID:
                return CameraImageDetailUseCase.ErrorCode.INVALID_TRANSACTION_ID;
            case INCOMPLETE_TRANSFER:
                return CameraImageDetailUseCase.ErrorCode.INCOMPLETE_TRANSFER;
            case INVALID_OBJECT_HANDLE:
                return CameraImageDetailUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
            case STORE_NOT_AVAILABLE:
                return CameraImageDetailUseCase.ErrorCode.STORE_NOT_AVAILABLE;
            case ACCESS_DENIED:
                return CameraImageDetailUseCase.ErrorCode.ACCESS_DENIED;
            case UNEXPECTED_OBJECT_INFO:
                return CameraImageDetailUseCase.ErrorCode.UNEXPECTED_OBJECT_INFO;
            case INTERRUPTED_ACTION:
                return CameraImageDetailUseCase.ErrorCode.INTERRUPTED_ACTION;
            case UNSUPPORTED_ACTION:
                return CameraImageDetailUseCase.ErrorCode.UNSUPPORTED_ACTION;
            case CAMERA_ERROR:
                return CameraImageDetailUseCase.ErrorCode.CAMERA_ERROR;
            case SYSTEM_ERROR:
            default:
                return CameraImageDetailUseCase.ErrorCode.SYSTEM_ERROR;
        }
    }
}
