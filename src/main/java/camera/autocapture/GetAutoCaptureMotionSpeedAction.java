/*
 * Reads the auto-capture motion speed as a status byte from ByteStatusCommand and converts it with
 * MotionSpeedLookup.fromCode into the AutoCaptureMotionSpeed stored in motionSpeed. The superclass
 * onSuccess runs afterwards whatever the transaction type.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.MotionSpeedLookup;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.ByteStatusCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;

public final class GetAutoCaptureMotionSpeedAction extends PtpDataAction {
    /**
     * Null until a ByteStatusCommand succeeds; then holds whatever fromCode returns for the raw
     * status byte.
     */
    public AutoCaptureMotionSpeed motionSpeed;

    @Override
    public final String getTag() {
        return "GetAutoCaptureMotionSpeedAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new ByteStatusCommand(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof ByteStatusCommand) {
            AutoCaptureMotionSpeed.Companion companion = AutoCaptureMotionSpeed.Companion;
            byte statusByte = ((ByteStatusCommand) transactionBase)
                .getStatusByte();
            companion.getClass();
            // The lookup gets the signed byte as is, without the widening to short done in the
            // mode and prohibit-condition reads.
            motionSpeed = MotionSpeedLookup.fromCode(statusByte);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureMotionSpeedAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
