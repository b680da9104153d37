package app.focus.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.Metadata;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusMotion;

/**
 * Starts or stops measuring the auto capture focus toward near or far (MEASURE_AUTO_CAPTURE_FOCUS).
 * The factory presets both fields to UNKNOWN, so each must be chosen before it runs.
 */
public final class GetFocusDriveAction extends PtpCommandAction {
    public FocusDirection focusDirection;
    public FocusMotion focusMotion;

    public GetFocusDriveAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "MeasureAutoCaptureFocusAction";
    }

    @Override
    public final boolean isParamValid() {
        return focusDirection != null && focusDirection != FocusDirection.UNKNOWN
                && focusMotion != null && focusMotion != FocusMotion.UNKNOWN;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new Metadata(connection, focusMotion == FocusMotion.START ? 1 : 0,
                focusDirection == FocusDirection.FAR ? 1 : 0);
    }
}
