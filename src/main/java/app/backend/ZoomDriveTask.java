/*
 * A prioritized task that starts or stops a zoom drive through a ZoomDriveController when it is
 * called. Mode 0 stops the drive with one error notifier class; any other mode starts it with the
 * given direction and speed and a second notifier class. If the controller call throws, the task
 * sends SYSTEM_ERROR to the listener after mapping it through mapErrorCode, and returns FALSE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection;
import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraZZoomDriveErrorCode;

import cameralisteners.ZoomDriveListener;

public final class ZoomDriveTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(ZoomDriveTask.class);
    public final ZoomDriveController zoomDriver;
    public final int mode;
    public final ZZoomDriveDirection direction;
    public final int speed;
    public final ZoomDriveListener callback;

    /**
     * The priority is the same, 30, for both start and stop tasks.
     */
    @Override
    public final int getPriority() {
        return 30;
    }

    public ZoomDriveTask(ZoomDriveController zoomDriver, int mode, ZZoomDriveDirection direction, int speed, ZoomDriveListener callback) {
        this.zoomDriver = zoomDriver;
        this.mode = mode;
        this.direction = direction;
        this.speed = speed;
        this.callback = callback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            // A mode of 0 stops the drive; any other value starts it.
            if (this.mode == 0) {
                this.zoomDriver.stopZoomDrive(new ZoomDriveErrorNotifier(this));
            } else {
                this.zoomDriver.startZoomDrive(this.direction, this.speed, new ZoomDriveErrorNotifier2(this));
            }
            // TRUE means only that the controller call returned without throwing.
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            try {
                // Any exception is reported as SYSTEM_ERROR; if the listener itself throws, that
                // is caught too, so call() never throws.
                this.callback.onZoomDriveError(mapErrorCode(ZZoomDriveRepository.ErrorType.SYSTEM_ERROR));
            } catch (Exception e1) {
                LOG.getClass();
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Three error types map to the code of the same name; every other type, SYSTEM_ERROR included,
     * falls to the default branch and becomes SYSTEM_ERROR.
     */
    public static CameraZZoomDriveErrorCode mapErrorCode(ZZoomDriveRepository.ErrorType errorType) {
        switch (errorType) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                return CameraZZoomDriveErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            case NOT_STARTED_LIVE_VIEW:
                return CameraZZoomDriveErrorCode.NOT_STARTED_LIVE_VIEW;
            case DEVICE_BUSY:
                return CameraZZoomDriveErrorCode.DEVICE_BUSY;
            default:
                return CameraZZoomDriveErrorCode.SYSTEM_ERROR;
        }
    }
}
