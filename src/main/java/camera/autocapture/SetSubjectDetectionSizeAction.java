/*
 * Sends the chosen subject detection size through SetAutoCaptureSettingCommand, but only after
 * isParamValid has accepted it.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureSettingCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;

/**
 * Writes the subject detection size to the camera as one byte (property 118870).
 */
public final class SetSubjectDetectionSizeAction extends PtpDataAction {
    /**
     * Stays null until the caller sets it. createCommand dereferences it without a check, so the
     * action must pass isParamValid first.
     */
    public AutoCaptureSubjectDetectionSize subjectDetectionSize;

    public SetSubjectDetectionSizeAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "SetSubjectDetectionSizeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // 118870 is 0x1D056. getSubjectDetectionSize gives the value the command writes.
        return new SetAutoCaptureSettingCommand(connection, 118870, subjectDetectionSize.getSubjectDetectionSize());
    }

    /**
     * The session presets UNKNOWN, which is never written.
     */
    @Override
    public final boolean isParamValid() {
        // Null is checked first. Enum constants are singletons, so the identity comparison with
        // UNKNOWN is enough.
        return subjectDetectionSize != null && subjectDetectionSize != AutoCaptureSubjectDetectionSize.UNKNOWN;
    }
}
