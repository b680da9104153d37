/*
 * Gives PtpCommandAction an IntValueCommand for frameRateIndex and treats a zero index as invalid.
 * When the command succeeds, the returned integer is stored in frameRate.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.IntValueCommand;
import camera.ptpclient.TransactionBase;

public final class GetFrameRateAction extends PtpCommandAction {
    public int frameRate;
    public int frameRateIndex;

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new IntValueCommand(connection, this.frameRateIndex);
    }

    @Override
    public final String getTag() {
        return "GetFrameRateAction";
    }

    @Override
    public final boolean isParamValid() {
        return this.frameRateIndex != 0;
    }

    @Override
    public final void onSuccess(TransactionBase transactionBase) {
        // frameRate is written only when the finished transaction is an IntValueCommand, and
        // super.onSuccess runs regardless.
        if (transactionBase instanceof IntValueCommand) {
            this.frameRate = ((IntValueCommand) transactionBase).getValue();
        }
        super.onSuccess(transactionBase);
    }

    public GetFrameRateAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
