/*
 * Reads the auto-capture motion subject size as a status byte from ByteStatusCommandB and turns it
 * into an AutoCaptureMotionSubjectSize with MotionSubjectSizeLookup.fromCode. onSuccess stores the
 * result and then lets the superclass finish, for matching and non-matching transactions alike.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.MotionSubjectSizeLookup;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.ByteStatusCommandB;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;

public final class GetAutoCaptureMotionSubjectSizeAction extends PtpDataAction {
    /**
     * Null until a ByteStatusCommandB transaction succeeds; a transaction of any other type leaves
     * it untouched.
     */
    public AutoCaptureMotionSubjectSize motionSubjectSize;

    @Override
    public final String getTag() {
        return "GetAutoCaptureMotionSubjectSizeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new ByteStatusCommandB(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof ByteStatusCommandB) {
            AutoCaptureMotionSubjectSize.Companion companion = AutoCaptureMotionSubjectSize.Companion;
            byte statusByte = ((ByteStatusCommandB) transactionBase)
                .getStatusByte();
            companion.getClass();
            // The signed status byte goes to the lookup unchanged, so codes above 0x7F arrive as
            // negative values.
            motionSubjectSize = MotionSubjectSizeLookup.fromCode(statusByte);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureMotionSubjectSizeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
