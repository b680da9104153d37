/*
 * Reads which auto-capture user preset is selected as a byte from BytePropertyCommand and converts
 * it with SelectUserPresetLookup.fromCode into an AutoCaptureSelectUserPreset. The result is
 * stored before the superclass onSuccess completes the action.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.SelectUserPresetLookup;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.BytePropertyCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;

public final class GetAutoCaptureSelectUserPresetAction extends PtpDataAction {
    /**
     * Null until a BytePropertyCommand transaction succeeds; other transaction types leave it
     * unchanged.
     */
    public AutoCaptureSelectUserPreset selectUserPreset;

    @Override
    public final String getTag() {
        return "GetAutoCaptureSelectUserPresetAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new BytePropertyCommand(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof BytePropertyCommand) {
            AutoCaptureSelectUserPreset.Companion companion = AutoCaptureSelectUserPreset.Companion;
            byte value = ((BytePropertyCommand) transactionBase)
                .getValue();
            companion.getClass();
            // The byte is passed to the lookup without widening, so values above 0x7F reach it as
            // negative numbers.
            selectUserPreset = SelectUserPresetLookup.fromCode(value);
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureSelectUserPresetAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
