/*
 * Reads the auto-capture wait-after-shooting time as a 16-bit value from UnsignedShortCommand2 and
 * finds the AutoCaptureWaitAfterShootingTime constant with an equal code by scanning the enum. If
 * none matches, the field is set to AutoCaptureWaitAfterShootingTime.UNKNOWN, and the superclass
 * onSuccess runs afterwards for every transaction type.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.UnsignedShortCommand2;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;

public final class GetAutoCaptureWaitAfterShootingTimeAction extends PtpDataAction {
    /**
     * Non-null after a successful UnsignedShortCommand2 transaction: the matched constant or
     * UNKNOWN.
     */
    public AutoCaptureWaitAfterShootingTime waitAfterShootingTime;

    @Override
    public final String getTag() {
        return "GetAutoCaptureWaitAfterShootingTimeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new UnsignedShortCommand2(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof UnsignedShortCommand2) {
            AutoCaptureWaitAfterShootingTime companionResult = null;

            // Held in a signed short, so a wire value of 65535 appears as -1 and matches only a
            // constant whose getWaitAfterShootingTime compares equal to -1.
            short value = ((UnsignedShortCommand2) transactionBase)
                .getValue();
            AutoCaptureWaitAfterShootingTime.Companion companion = AutoCaptureWaitAfterShootingTime.Companion;
            short of = value;
            companion.getClass();

            AutoCaptureWaitAfterShootingTime[] values = AutoCaptureWaitAfterShootingTime.values();
            int length = values.length;
            int i = 0;

            // Linear search in declaration order that breaks on the first equal code; a later
            // constant with the same code is never chosen.
            while (i<length) {
                AutoCaptureWaitAfterShootingTime it = values[i];

                if (it.getWaitAfterShootingTime() == of) {
                    companionResult = it;
                    break;
                }
                i++;

            }
            // Any code outside the enum's list lands on UNKNOWN here instead of leaving the field
            // null.
            waitAfterShootingTime = companionResult == null ? AutoCaptureWaitAfterShootingTime.UNKNOWN : companionResult;

        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureWaitAfterShootingTimeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
