/*
 * Reads the auto-capture subject detection size as a byte from BytePropertyCommandB and converts
 * it with SubjectDetectionSizeLookup.fromCode into an AutoCaptureSubjectDetectionSize. onSuccess
 * fills the field only for that command type and then defers to the superclass.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.SubjectDetectionSizeLookup;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.BytePropertyCommandB;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;

public final class GetAutoCaptureSubjectDetectionSizeAction extends PtpDataAction {
    /**
     * Null until a BytePropertyCommandB transaction succeeds; holds fromCode's result for the raw
     * byte afterwards.
     */
    public AutoCaptureSubjectDetectionSize subjectDetectionSize;

    @Override
    public final String getTag() {
        return "GetAutoCaptureSubjectDetectionSizeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new BytePropertyCommandB(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof BytePropertyCommandB) {
            AutoCaptureSubjectDetectionSize.Companion companion = AutoCaptureSubjectDetectionSize.Companion;
            byte value = ((BytePropertyCommandB) transactionBase)
                .getValue();
            companion.getClass();
            // The signed byte goes to the lookup as is; no masking to 0..255 happens here.
            subjectDetectionSize = SubjectDetectionSizeLookup.fromCode(value);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureSubjectDetectionSizeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
