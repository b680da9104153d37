/*
 * Reads the auto-capture focus range as an int array through IntArrayCommand2 and exposes it in
 * focusRange once the transaction succeeds.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.IntArrayCommand2;
import camera.ptpclient.TransactionBase;

public final class GetAutoCaptureFocusRangeAction extends PtpDataAction {
    /**
     * Holds the array from getValues as returned, with no length or order check; stays null until
     * a matching successful transaction.
     */
    public int[] focusRange;

    @Override
    public final String getTag() {
        return "GetAutoCaptureFocusRangeAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new IntArrayCommand2(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof IntArrayCommand2) {
            focusRange = ((IntArrayCommand2) transactionBase).getValues();
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureFocusRangeAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
