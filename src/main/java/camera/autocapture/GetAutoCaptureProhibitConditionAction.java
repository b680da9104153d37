/*
 * Reads the condition under which auto capture is prohibited as a status byte from
 * ByteStatusCommandC and maps it to an AutoCaptureProhibitCondition by scanning the enum's values
 * for an equal code. When no constant matches, the result is AutoCaptureProhibitCondition.UNKNOWN,
 * so the field is non-null after any successful ByteStatusCommandC transaction.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.ByteStatusCommandC;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureProhibitCondition;

public final class GetAutoCaptureProhibitConditionAction extends PtpDataAction {
    /**
     * Null only before a matching successful transaction; afterwards either a matched constant or
     * UNKNOWN.
     */
    public AutoCaptureProhibitCondition prohibitCondition;

    @Override
    public final String getTag() {
        return "GetAutoCaptureProhibitConditionAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new ByteStatusCommandC(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof ByteStatusCommandC) {
            AutoCaptureProhibitCondition companionResult = null;

            // Sign extension applies: a status byte 0x80 becomes the short -128 before comparison,
            // so constants must be compared in that signed form.
            short code = (short) ((ByteStatusCommandC) transactionBase)
                .getStatusByte();
            short aShort = code;
            AutoCaptureProhibitCondition.Companion companion = AutoCaptureProhibitCondition.Companion;
            short of = aShort;
            companion.getClass();

            AutoCaptureProhibitCondition[] values = AutoCaptureProhibitCondition.values();
            int length = values.length;
            int i = 0;

            // Linear scan in declaration order; the first constant whose getProhibitCondition
            // equals the code is taken and the loop breaks.
            while (i<length) {
                AutoCaptureProhibitCondition it = values[i];

                if (it.getProhibitCondition() == of) {
                    companionResult = it;
                    break;
                }
                i++;

            }
            // An unmatched code, including any code the enum does not list, ends up as UNKNOWN
            // here rather than null.
            prohibitCondition = companionResult == null ? AutoCaptureProhibitCondition.UNKNOWN : companionResult;

        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureProhibitConditionAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
