/*
 * Sends the chosen subject detection type through SetAutoCaptureSettingCommand, but only after
 * isParamValid has accepted it.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureSettingCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

/**
 * Writes the subject detection type to the camera as one byte (property 118871).
 */
public final class SetSubjectDetectionTypeAction extends PtpDataAction {
    /**
     * Stays null until the caller sets it. createCommand dereferences it without a check, so the
     * action must pass isParamValid first.
     */
    public AutoCaptureSubjectDetectionType subjectDetectionType;

    public SetSubjectDetectionTypeAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "SetSubjectDetectionTypeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // 118871 is 0x1D057. getSubjectDetectionType gives the value the command writes.
        return new SetAutoCaptureSettingCommand(connection, 118871, subjectDetectionType.getSubjectDetectionType());
    }

    /**
     * The session presets UNKNOWN, which is never written.
     */
    @Override
    public final boolean isParamValid() {
        // Null is checked first. Enum constants are singletons, so the identity comparison with
        // UNKNOWN is enough.
        return subjectDetectionType != null && subjectDetectionType != AutoCaptureSubjectDetectionType.UNKNOWN;
    }
}
