/*
 * Runs a remote shot in two stages on the same object: run() asks the autofocus use case to check
 * focus, passing this object as its callback, and the callback then decides the shot's outcome.
 * onCompleted hands the speed, latch and listener on to the repository's dispatch. onError and a
 * thrown exception in run() report to the listener and count the latch down themselves. On the
 * failure paths the waiter is released here; on success the latch travels with the shot to
 * dispatch.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

import java.util.concurrent.CountDownLatch;

import app.camera.callback.LiveViewAutoFocusCallback;

/**
 * A remote shot that focuses first: the live view autofocus runs, and only once it has completed
 * is the shot dispatched. A failed focus ends the shot with its error and releases the latch.
 */
public final class FocusShootingRunnable implements Runnable, LiveViewAutoFocusCallback {
    public final BlockingRequest repository;
    public final CameraImageAutoTransferImageSize imageSize;
    public final int speed;
    public final CountDownLatch latch;
    public final SingleShotShootingListener listener;

    public FocusShootingRunnable(BlockingRequest repository, CameraImageAutoTransferImageSize imageSize, int speed,
                                 CountDownLatch latch, SingleShotShootingListener listener) {
        this.repository = repository;
        this.imageSize = imageSize;
        this.speed = speed;
        this.latch = latch;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Passing this registers the object as the autofocus callback, so the shot proceeds
            // only from onCompleted or onError.
            repository.afUseCase.checkAutoFocus(this);
        } catch (Exception e) {
            // A call that throws before focusing is reported as SYSTEM_ERROR, distinct from the
            // OTHER_CAMERA_ERROR used for unlisted focus codes.
            listener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.SYSTEM_ERROR);
            latch.countDown();
        }
    }

    @Override
    public void onCompleted() {
        // The latch and listener go to dispatch unchanged, so releasing the latch after the shot
        // is left to dispatch, not this method.
        repository.dispatch(speed, latch, listener);
    }

    @Override
    public void onError(LiveViewAutoFocusRepository.ErrorCode errorCode) {
        RemoteShootingUseCase.RemoteShootingErrorCode code;
        // Four focus codes map to shot codes of the same name; any other focus code becomes
        // OTHER_CAMERA_ERROR.
        switch (errorCode) {
            case DEVICE_BUSY:
                code = RemoteShootingUseCase.RemoteShootingErrorCode.DEVICE_BUSY;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                code = RemoteShootingUseCase.RemoteShootingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case NOT_STARTED_LIVE_VIEW:
                code = RemoteShootingUseCase.RemoteShootingErrorCode.NOT_STARTED_LIVE_VIEW;
                break;
            case OUT_OF_FOCUS:
                code = RemoteShootingUseCase.RemoteShootingErrorCode.OUT_OF_FOCUS;
                break;
            default:
                code = RemoteShootingUseCase.RemoteShootingErrorCode.OTHER_CAMERA_ERROR;
                break;
        }
        listener.onError(code);
        // The latch is counted down after the listener is told, so a thread returning from await
        // sees the error already delivered.
        latch.countDown();
    }
}
