/*
 * Receives progress, completion and interruption events from a ThreadedAction run for remote
 * shooting, and reports the outcome to a RemoteShootingErrorHandler. A completed CaptureAction
 * passes the owner's burstCount to the handler's listener and counts down its completionLatch,
 * which releases a thread waiting on that latch. An interruption turns the action's error into a
 * numeric code and maps that code to a RemoteShootingErrorCode.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.RemoteShootingRepository;
import results.ActionResult;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import shooting.RemoteShootingLog;
import app.liveview.actions.CaptureAction;
import app.ptp.action.ReceiveCallback;
import app.ptp.action.ThreadedAction;

public final class RemoteShootingCallback implements ReceiveCallback {
    public final BurstCaptureController owner;
    public final RemoteShootingErrorHandler callback;

    public RemoteShootingCallback(BurstCaptureController owner, RemoteShootingErrorHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onUpdate(ThreadedAction action, Object value) {
        // Progress values are ignored; the method only touches the logger.
        BurstCaptureController.log.getClass();
    }

    @Override
    public final void onComplete(ThreadedAction action) {
        if (action instanceof CaptureAction) {
            CaptureAction captureAction = (CaptureAction) action;
            synchronized (captureAction) {
                // waits until no other thread holds the action's lock
            }
            BurstCaptureController.log.getClass();
            RemoteShootingErrorHandler captureCallback = this.callback;
            // burstCount is read at completion time, so the listener gets the owner's current
            // count.
            int imageIndex = this.owner.burstCount;
            RemoteShootingLog.log.getClass();
            captureCallback.listener.onCompleted(imageIndex);
            // The latch is counted down after the listener call, so if onCompleted throws, the
            // latch is not released.
            captureCallback.completionLatch.countDown();
            return;
        }
        // A completed action that is not a CaptureAction is reported as OTHER_CAMERA_ERROR.
        RemoteShootingErrorHandler shootingCallback = this.callback;
        RemoteShootingRepository.RemoteShootingErrorCode errorCode = RemoteShootingRepository.RemoteShootingErrorCode.OTHER_CAMERA_ERROR;
        shootingCallback.onRemoteShootingError(errorCode);
    }

    @Override
    public final void onInterrupted(ThreadedAction action) {
        short filesFailed;
        ActionResult actionError = action.getError();
        // Any error that is not an ActionErrorWithCode, including a null error, is reported as
        // FAILED_COMMUNICATION_TO_CAMERA and never reaches the mapping below.
        if (!(actionError instanceof ActionErrorWithCode)) {
            BurstCaptureController.log.getClass();
            RemoteShootingErrorHandler errorHandler = this.callback;
            RemoteShootingRepository.RemoteShootingErrorCode error = RemoteShootingRepository.RemoteShootingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            errorHandler.onRemoteShootingError(error);
            return;
        }
        BurstCaptureController burstCaptureController = this.owner;
        burstCaptureController.getClass();
        if (actionError instanceof ActionErrorWithCode) {
            // The signed short errorCode is the value matched against the constants below.
            filesFailed = ((ActionErrorWithCode) actionError).errorCode;
        } else if (actionError instanceof ActionTimeoutError) {
            filesFailed = -4095;
        } else {
            filesFailed = 8192;
        }
        BurstCaptureController.log.getClass();
        RemoteShootingErrorHandler errorHandler2 = this.callback;
        burstCaptureController.getClass();
        // Each nested comparison checks one code in turn. -24574 gives OUT_OF_FOCUS, -24543
        // STORE_ERROR, -4095 FAILED_COMMUNICATION_TO_CAMERA, 8204 NOT_ENOUGH_CAMERA_STORAGE, 8206
        // CAMERA_STORAGE_READ_ONLY, 8211 NOT_AVAILABLE_CAMERA_STORAGE, 8217 DEVICE_BUSY, -24566
        // CAMERA_MODE_NOT_ADJUST_F_NUMBER and -24565 NOT_STARTED_LIVE_VIEW. Any other code gives
        // OTHER_CAMERA_ERROR.
        RemoteShootingRepository.RemoteShootingErrorCode removeRailingError = filesFailed != -24574
                ? filesFailed != -24543
                    ? filesFailed != -4095
                        ? filesFailed != 8204
                            ? filesFailed != 8206
                                ? filesFailed != 8211
                                    ? filesFailed != 8217
                                        ? filesFailed != -24566
                                            ? filesFailed != -24565
                                                ? RemoteShootingRepository.RemoteShootingErrorCode.OTHER_CAMERA_ERROR
                                                : RemoteShootingRepository.RemoteShootingErrorCode.NOT_STARTED_LIVE_VIEW
                                            : RemoteShootingRepository.RemoteShootingErrorCode.CAMERA_MODE_NOT_ADJUST_F_NUMBER
                                        : RemoteShootingRepository.RemoteShootingErrorCode.DEVICE_BUSY
                                    : RemoteShootingRepository.RemoteShootingErrorCode.NOT_AVAILABLE_CAMERA_STORAGE
                                : RemoteShootingRepository.RemoteShootingErrorCode.CAMERA_STORAGE_READ_ONLY
                            : RemoteShootingRepository.RemoteShootingErrorCode.NOT_ENOUGH_CAMERA_STORAGE
                        : RemoteShootingRepository.RemoteShootingErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : RemoteShootingRepository.RemoteShootingErrorCode.STORE_ERROR
                : RemoteShootingRepository.RemoteShootingErrorCode.OUT_OF_FOCUS;
        errorHandler2.onRemoteShootingError(removeRailingError);
    }
}
