/*
 * Sends the chosen auto-capture user preset through SetAutoCaptureSettingCommand, but only after
 * isParamValid has accepted it.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureSettingCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;

/**
 * Writes the user preset to the camera as one byte (property 118874).
 */
public final class SetAutoCaptureSelectUserPresetAction extends PtpDataAction {
    /**
     * Stays null until the caller sets it. createCommand dereferences it without a check, so the
     * action must pass isParamValid first.
     */
    public AutoCaptureSelectUserPreset selectUserPreset;

    public SetAutoCaptureSelectUserPresetAction(CameraSession cameraSession) {
        super(cameraSession);
    }

    @Override
    public final String getTag() {
        return "SetAutoCaptureSelectUserPresetAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // 118874 is 0x1D05A. getUserPreset gives the value the command writes.
        return new SetAutoCaptureSettingCommand(connection, 118874, selectUserPreset.getUserPreset());
    }

    /**
     * The session presets UNKNOWN, which is never written.
     */
    @Override
    public final boolean isParamValid() {
        // Null is checked first. Enum constants are singletons, so the identity comparison with
        // UNKNOWN is enough.
        return selectUserPreset != null && selectUserPreset != AutoCaptureSelectUserPreset.UNKNOWN;
    }
}
