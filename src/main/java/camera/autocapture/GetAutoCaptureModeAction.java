/*
 * Reads the auto-capture mode as a byte via ByteValueCommand4 and maps it to an AutoCaptureMode
 * constant by a linear search over the enum's values. A code with no matching constant yields
 * AutoCaptureMode.UNKNOWN, so mode is non-null after any successful ByteValueCommand4 transaction.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.ByteValueCommand4;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

public final class GetAutoCaptureModeAction extends PtpDataAction {
    public AutoCaptureMode mode;

    @Override
    public final String getTag() {
        return "GetAutoCaptureModeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new ByteValueCommand4(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof ByteValueCommand4) {
            AutoCaptureMode companionResult = null;

            // Widening byte to short sign-extends, so a raw 0xFF becomes -1 and matches only a
            // constant whose getMode compares equal to -1.
            short code = (short) ((ByteValueCommand4) transactionBase).getValue();
            short aShort = code;
            AutoCaptureMode.Companion companion = AutoCaptureMode.Companion;
            short of = aShort;
            companion.getClass();

            AutoCaptureMode[] values = AutoCaptureMode.values();
            int length = values.length;
            int i = 0;

            // Stops at the first constant whose code matches; if two share a code, the one earlier
            // in declaration order wins.
            while (i<length) {
                AutoCaptureMode it = values[i];

                if (it.getMode() == of) {
                    companionResult = it;
                    break;
                }
                i++;

            }
            // Falls back to UNKNOWN rather than leaving mode null when the scan finds nothing.
            mode = companionResult == null ? AutoCaptureMode.UNKNOWN : companionResult;

        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureModeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
