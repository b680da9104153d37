/*
 * Writes the auto-capture capture criteria to the camera as one byte taken from the a value of
 * CaptureCriteriaFlags and sent through SetAutoCaptureCaptureCriteriaCommand. isParamValid rejects
 * a flag set whose b collection contains CriteriaType.UNSUPPORTED.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.CaptureCriteriaFlags;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetAutoCaptureCaptureCriteriaCommand;
import camera.ptpclient.TransactionBase;

import java.util.Collections;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureCaptureCriteria;

public final class SetAutoCaptureCaptureCriteriaAction extends PtpDataAction {
    /**
     * Set this before running the action; isParamValid reads its b set directly and so needs it
     * non-null, while createCommand sends 0 for null.
     */
    public CaptureCriteriaFlags captureCriteria;

    @Override
    public final String getTag() {
        return "SetAutoCaptureCaptureCriteriaAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        byte value;
        CaptureCriteriaFlags flags = captureCriteria;
        if (flags != null) {
            // Only the low 8 bits of a survive the cast; for example 0x103 is sent as 0x03.
            value = (byte) flags.a;
        } else {
            value = (byte) 0;
        }
        return new SetAutoCaptureCaptureCriteriaCommand(connection, value);
    }

    @Override public final boolean isParamValid() {
        // The unmodifiable view only wraps b for the lookup; the result depends solely on whether
        // UNSUPPORTED is a member.
        return !Collections.unmodifiableSet(captureCriteria.b)
                .contains(AutoCaptureCaptureCriteria.CriteriaType.UNSUPPORTED);
    }

    public SetAutoCaptureCaptureCriteriaAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
