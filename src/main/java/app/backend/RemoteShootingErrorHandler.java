/*
 * Translates a remote shooting repository error into the use case error of the same name and
 * reports it to the single shot listener. It then counts down the shared latch so a thread waiting
 * for the shot's outcome can continue.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.RemoteShootingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

import java.util.concurrent.CountDownLatch;

public final class RemoteShootingErrorHandler{
    public final BlockingRequest repository;
    public final SingleShotShootingListener listener;
    /**
     * Counted down once per handled error, after the listener has been told.
     */
    public final CountDownLatch completionLatch;

    public RemoteShootingErrorHandler(BlockingRequest repository , SingleShotShootingListener listener, CountDownLatch completionLatch) {
        this.repository = repository;
        this.listener = listener;
        this.completionLatch = completionLatch;
    }

    public final void onRemoteShootingError(RemoteShootingRepository.RemoteShootingErrorCode repositoryErrorCode) {
        SingleShotShootingListener listener = this.listener;
        RemoteShootingUseCase.RemoteShootingErrorCode useCaseErrorCode;
        // The ten named codes map one to one by name. Any other repository code becomes
        // SYSTEM_ERROR. A null code throws NullPointerException at the switch, before the listener
        // or the latch is touched.
        switch (repositoryErrorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case DEVICE_BUSY:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.DEVICE_BUSY;
                break;
            case NOT_STARTED_LIVE_VIEW:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.NOT_STARTED_LIVE_VIEW;
                break;
            case OUT_OF_FOCUS:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.OUT_OF_FOCUS;
                break;
            case NOT_AVAILABLE_CAMERA_STORAGE:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.NOT_AVAILABLE_CAMERA_STORAGE;
                break;
            case CAMERA_STORAGE_READ_ONLY:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.CAMERA_STORAGE_READ_ONLY;
                break;
            case STORE_ERROR:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.STORE_ERROR;
                break;
            case NOT_ENOUGH_CAMERA_STORAGE:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.NOT_ENOUGH_CAMERA_STORAGE;
                break;
            case CAMERA_MODE_NOT_ADJUST_F_NUMBER:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.CAMERA_MODE_NOT_ADJUST_F_NUMBER;
                break;
            case OTHER_CAMERA_ERROR:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.OTHER_CAMERA_ERROR;
                break;
            default:
                useCaseErrorCode = RemoteShootingUseCase.RemoteShootingErrorCode.SYSTEM_ERROR;
                break;
        }
        // The listener is notified before the latch is released, so a waiter released by the latch
        // sees the error already delivered. If onError throws, countDown is not reached and the
        // waiter stays blocked.
        listener.onError(useCaseErrorCode);

        completionLatch.countDown();
    }
}
