/*
 * Checks whether zoom can be driven, as a PrioritizedCallable. call() asks the ZoomDriveController
 * to check zoom support, passing an ActionHolder that wraps this task; if that throws, the
 * CanZoomCallback is told SYSTEM_ERROR and call returns FALSE.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCanZZoomErrorCode;

public final class ZoomDriveTask2 extends PrioritizedCallable {
    public final CameraPropRequests.CanZoomCallback callback;
    public final ZoomDriveController driver;
    public static final TagLogger logger = new TagLogger(ZoomDriveTask2.class);

    public ZoomDriveTask2(ZoomDriveController zoomDriveController, CameraPropRequests.CanZoomCallback canZoomCallback) {
        this.driver = zoomDriveController;
        this.callback = canZoomCallback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            this.driver.checkZoomSupport(new ActionHolder(this));
            // TRUE only says the check was started without an exception, not that zoom is
            // supported.
            return Boolean.TRUE;
        } catch (Exception e) {
            logger.getClass();
            // The inner try keeps an exception thrown by the callback itself from escaping call();
            // FALSE is returned either way.
            try {
                CameraPropRequests.CanZoomCallback canZoomCallback = this.callback;
                CameraCanZZoomErrorCode cameraCanZZoomErrorCode = CameraCanZZoomErrorCode.SYSTEM_ERROR;
                // The switch is on the constant SYSTEM_ERROR, which matches no case, so the code
                // sent stays SYSTEM_ERROR; the other cases map repository error types to the
                // like-named callback codes.
                switch (ZZoomDriveRepository.ErrorType.SYSTEM_ERROR) {
                    case FAILED_COMMUNICATION_TO_CAMERA:
                        cameraCanZZoomErrorCode = CameraCanZZoomErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        break;
                    case NOT_STARTED_LIVE_VIEW:
                        cameraCanZZoomErrorCode = CameraCanZZoomErrorCode.NOT_STARTED_LIVE_VIEW;
                        break;
                    case DEVICE_BUSY:
                        cameraCanZZoomErrorCode = CameraCanZZoomErrorCode.DEVICE_BUSY;
                        break;
                }
                canZoomCallback.onCanZoomError(cameraCanZZoomErrorCode);
            } catch (Exception e2) {
                logger.getClass();
            }
            return Boolean.FALSE;
        }
    }
}
