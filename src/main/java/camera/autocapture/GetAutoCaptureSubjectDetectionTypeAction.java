/*
 * Reads the auto-capture subject detection type as a byte from BytePropertyCommandC and converts
 * it with SubjectDetectionTypeLookup.fromCode into an AutoCaptureSubjectDetectionType. onSuccess
 * fills the field only for that command type and then defers to the superclass.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.SubjectDetectionTypeLookup;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.BytePropertyCommandC;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

public final class GetAutoCaptureSubjectDetectionTypeAction extends PtpDataAction {
    /**
     * Null until a BytePropertyCommandC transaction succeeds; a transaction of another type leaves
     * it as it was.
     */
    public AutoCaptureSubjectDetectionType subjectDetectionType;

    @Override
    public final String getTag() {
        return "GetAutoCaptureSubjectDetectionTypeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new BytePropertyCommandC(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof BytePropertyCommandC) {
            AutoCaptureSubjectDetectionType.Companion companion = AutoCaptureSubjectDetectionType.Companion;
            byte value = ((BytePropertyCommandC) transactionBase)
                .getValue();
            companion.getClass();
            // The byte is handed over signed, so a raw 0xF0 reaches the lookup as -16.
            subjectDetectionType = SubjectDetectionTypeLookup.fromCode(value);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureSubjectDetectionTypeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
