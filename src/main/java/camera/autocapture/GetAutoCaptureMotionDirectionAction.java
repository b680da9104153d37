/*
 * Reads the auto-capture motion-direction setting as one byte through
 * GetAutoCaptureMotionDirectionCommand and wraps it in MotionDirectionFlags, which onSuccess
 * stores before the superclass completes the action.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.MotionDirectionFlags;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.GetAutoCaptureMotionDirectionCommand;
import camera.ptpclient.TransactionBase;

public final class GetAutoCaptureMotionDirectionAction extends PtpDataAction {
    /**
     * Null until onSuccess sees a GetAutoCaptureMotionDirectionCommand; the byte reaches the flags
     * constructor unchanged, and other transaction types leave the field as it was.
     */
    public MotionDirectionFlags motionDirection;

    @Override
    public final String getTag() {
        return "GetAutoCaptureMotionDirectionAction";
    }

    @Override public final TransactionBase createCommand(
        Connection connection) {
        return new GetAutoCaptureMotionDirectionCommand(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof GetAutoCaptureMotionDirectionCommand) {
            final byte value = ((GetAutoCaptureMotionDirectionCommand) transactionBase)
                .getValue();
            motionDirection = new MotionDirectionFlags(value);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureMotionDirectionAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
