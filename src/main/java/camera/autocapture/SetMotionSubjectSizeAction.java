/*
 * Sends the chosen motion subject size through SetAutoCaptureSettingCommand, but only after
 * isParamValid has accepted it.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureSettingCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;

/**
 * Writes the motion subject size to the camera as one byte (property 118868).
 */
public final class SetMotionSubjectSizeAction extends PtpDataAction {
    /**
     * Stays null until the caller sets it. createCommand dereferences it without a check, so the
     * action must pass isParamValid first.
     */
    public AutoCaptureMotionSubjectSize motionSubjectSize;

    public SetMotionSubjectSizeAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "SetMotionSubjectSizeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // 118868 is 0x1D054. getMotionSubjectSize gives the value the command writes.
        return new SetAutoCaptureSettingCommand(connection, 118868, motionSubjectSize.getMotionSubjectSize());
    }

    /**
     * The session presets UNKNOWN, which is never written.
     */
    @Override
    public final boolean isParamValid() {
        // Null is checked first. Enum constants are singletons, so the identity comparison with
        // UNKNOWN is enough.
        return motionSubjectSize != null && motionSubjectSize != AutoCaptureMotionSubjectSize.UNKNOWN;
    }
}
