/*
 * Gives the base PtpCommandAction a ValueReadRequest for durationIndex and reports a zero index as
 * invalid through isParamValid. When the read succeeds, the value is copied into duration.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.ValueReadRequest;

public final class GetDurationAction extends PtpCommandAction {
    public int duration;
    public int durationIndex;

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ValueReadRequest(connection, this.durationIndex);
    }

    @Override
    public final String getTag() {
        return "GetDurationAction";
    }

    @Override
    public final boolean isParamValid() {
        return this.durationIndex != 0;
    }

    @Override
    public final void onSuccess(TransactionBase transactionBase) {
        // The type check leaves duration unchanged for any other transaction type, and the base
        // onSuccess still runs either way.
        if (transactionBase instanceof ValueReadRequest) {
            this.duration = ((ValueReadRequest) transactionBase).getValue();
        }
        super.onSuccess(transactionBase);
    }

    public GetDurationAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
