package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.AutoCaptureOperation;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

/**
 * Switches the camera's auto-capture mode to the mode set before it runs.
 */
public final class ChangeAutoCaptureModeAction extends PtpDataAction {
    public AutoCaptureMode mode;

    public ChangeAutoCaptureModeAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "ChangeAutoCaptureModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new AutoCaptureOperation(connection, mode);
    }

    /**
     * The session presets UNKNOWN: a mode has to be chosen before the action runs.
     */
    @Override
    public final boolean isParamValid() {
        return mode != null && mode != AutoCaptureMode.UNKNOWN;
    }
}
