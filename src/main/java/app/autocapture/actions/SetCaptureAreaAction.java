/*
 * A PTP command action: isParamValid requires both the CameraState and its captureArea field, and
 * createCommand passes that inner field with the connection to CaptureAreaCommand.
 */
package app.autocapture.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.CaptureAreaCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import ptpdata.CameraState;

/**
 * Writes the auto capture area (SET_CAPTURE_AREA): the block GetFocusStatusAction reads, set in
 * captureArea before it runs.
 */
public final class SetCaptureAreaAction extends PtpCommandAction {
    /**
     * Null until a caller fills it; a CameraState whose captureArea is null also fails
     * isParamValid.
     */
    public CameraState captureArea;

    public SetCaptureAreaAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "SetCaptureAreaAction";
    }

    @Override
    public final boolean isParamValid() {
        return captureArea != null && captureArea.captureArea != null;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new CaptureAreaCommand(connection, captureArea.captureArea);
    }
}
