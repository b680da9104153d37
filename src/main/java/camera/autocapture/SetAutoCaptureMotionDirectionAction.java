/*
 * Writes the auto-capture motion direction to the camera as one byte taken from the a value of
 * MotionDirectionFlags and sent through SetAutoCaptureMotionDirectionCommand. isParamValid rejects
 * a flag set whose b collection contains MotionDirection.UNSUPPORTED.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.MotionDirectionFlags;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureMotionDirectionCommand;
import camera.ptpclient.TransactionBase;

import java.util.Collections;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionDirection;

public final class SetAutoCaptureMotionDirectionAction extends PtpDataAction {
    /**
     * Needs a non-null value for isParamValid, which reads b without a null check; createCommand
     * sends 0 when it is null.
     */
    public MotionDirectionFlags motionDirection;

    @Override
    public final String getTag() {
        return "SetAutoCaptureMotionDirectionAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        byte value;
        MotionDirectionFlags flags = motionDirection;
        if (flags != null) {
            // The narrowing cast keeps only the low byte of a, so 0x1FF would be sent as 0xFF.
            value = (byte) flags.a;
        } else {
            value = (byte) 0;
        }
        return new SetAutoCaptureMotionDirectionCommand(connection, value);
    }

    @Override public final boolean isParamValid() {
        // Wrapping b in an unmodifiable view does not change the answer; only membership of
        // UNSUPPORTED decides it.
        return !Collections.unmodifiableSet(motionDirection.b)
                .contains(AutoCaptureMotionDirection.MotionDirection.UNSUPPORTED);
    }

    public SetAutoCaptureMotionDirectionAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
