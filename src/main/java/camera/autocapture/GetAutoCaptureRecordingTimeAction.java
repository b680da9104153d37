/*
 * Reads the auto-capture recording time as a 16-bit value from UnsignedShortCommand and maps it to
 * an AutoCaptureRecordingTime constant with a linear search over the enum. A value with no
 * matching constant becomes AutoCaptureRecordingTime.UNKNOWN, and the superclass onSuccess runs
 * afterwards regardless of transaction type.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.UnsignedShortCommand;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;

public final class GetAutoCaptureRecordingTimeAction extends PtpDataAction {
    /**
     * Non-null after a successful UnsignedShortCommand transaction: either the matching constant
     * or UNKNOWN.
     */
    public AutoCaptureRecordingTime recordingTime;

    @Override
    public final String getTag() {
        return "GetAutoCaptureRecordingTimeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new UnsignedShortCommand(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof UnsignedShortCommand) {
            AutoCaptureRecordingTime companionResult = null;

            // Java short is signed, so wire values above 32767 arrive negative, for example 40000
            // becomes -25536, and match only a constant whose code compares equal to that negative
            // number.
            short value = ((UnsignedShortCommand) transactionBase)
                .getValue();
            AutoCaptureRecordingTime.Companion companion = AutoCaptureRecordingTime.Companion;
            short of = value;
            companion.getClass();

            AutoCaptureRecordingTime[] values = AutoCaptureRecordingTime.values();
            int length = values.length;
            int i = 0;

            // The first constant in declaration order with an equal getRecordingTime wins; later
            // duplicates are never reached.
            while (i<length) {
                AutoCaptureRecordingTime it = values[i];

                if (it.getRecordingTime() == of) {
                    companionResult = it;
                    break;
                }
                i++;

            }
            // Null from the scan means no constant matched, which maps to UNKNOWN.
            recordingTime = companionResult == null ? AutoCaptureRecordingTime.UNKNOWN : companionResult;

        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureRecordingTimeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
