package app.autocapture.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.AutoCaptureCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;

/**
 * Sends the auto-capture recording time and wait after shooting, set before it runs.
 */
public final class SetTimingOptionsAction extends PtpDataAction {
    public AutoCaptureRecordingTime recordingTime;
    public AutoCaptureWaitAfterShootingTime waitAfterShootingTime;

    public SetTimingOptionsAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "SetTimingOptionsAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new AutoCaptureCommand(connection, recordingTime, waitAfterShootingTime);
    }

    /**
     * The session presets UNKNOWN for both: each has to be chosen before the action runs.
     */
    @Override
    public final boolean isParamValid() {
        return recordingTime != null && recordingTime != AutoCaptureRecordingTime.UNKNOWN
                && waitAfterShootingTime != null && waitAfterShootingTime != AutoCaptureWaitAfterShootingTime.UNKNOWN;
    }
}
