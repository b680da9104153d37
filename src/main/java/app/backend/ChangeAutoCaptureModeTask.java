/*
 * Switches the camera's auto-capture mode to a requested one when run as a prioritized task. It
 * reads the current mode from the held connection and asks AutoCaptureModeController for the chain
 * of transition modes. It then applies that chain and reports success or a
 * ChangeAutoCaptureModeErrorCode to the listener.
 */
package app.backend;

import app.camera.ServiceDiscoveryListener;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;

import java.util.ArrayList;

public final class ChangeAutoCaptureModeTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(ChangeAutoCaptureModeTask.class);
    public final CameraConnectionHolder2 service;
    public final ServiceDiscoveryListener callback;
    /**
     * Target mode. It is also passed back with every error report.
     */
    public final CameraAutoCaptureMode mode;

    public ChangeAutoCaptureModeTask(CameraConnectionHolder2 service, ServiceDiscoveryListener callback, CameraAutoCaptureMode mode) {
        this.service = service;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final int getPriority() {
        // Fixed priority handed to the PrioritizedCallable scheduler for every instance.
        return 20;
    }

    /**
     * Every branch returns Boolean.TRUE, so the outcome reaches the caller only through the
     * callback methods.
     */
    @Override
    public final Object call() {
        CameraConnectionHolder2 cameraConnectionHolder2 = this.service;
        CameraAutoCaptureMode autoCaptureMode = this.mode;
        ServiceDiscoveryListener callback = this.callback;
        CameraAutoCaptureMode autoCaptureMode2 = cameraConnectionHolder2.connection.getAutoCaptureMode();
        // With no readable current mode no path can be planned, so SYSTEM_ERROR is reported.
        if (autoCaptureMode2 == null) {
            callback.onChangeAutoCaptureModeError(autoCaptureMode, ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR);
            return Boolean.TRUE;
        } else if (autoCaptureMode2 != autoCaptureMode) {
            AutoCaptureModeController controller = cameraConnectionHolder2.connection;
            ArrayList transitionModes = AutoCaptureModeController.getTransitionModes(autoCaptureMode2, autoCaptureMode);
            // An empty transition list means no route from the current mode to the target. The
            // controller is not called.
            if (transitionModes.isEmpty()) {
                callback.onChangeAutoCaptureModeError(autoCaptureMode, ChangeAutoCaptureModeErrorCode.CAN_NOT_CHANGE_MODE);
                return Boolean.TRUE;
            } else if (controller.changeAutoCaptureModes(transitionModes)) {
                callback.onSuccess();
                return Boolean.TRUE;
            } else {
                callback.onChangeAutoCaptureModeError(autoCaptureMode, ChangeAutoCaptureModeErrorCode.CAN_NOT_CHANGE_MODE);
                return Boolean.TRUE;
            }
        } else {
            // Already in the target mode, so success is reported without contacting the camera.
            callback.onSuccess();
            return Boolean.TRUE;
        }
    }
}
