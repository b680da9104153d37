/*
 * Reads one integer through an IntResponseCommand addressed by fourCcIndex and converts it with
 * FourCcConverter into the VideoFourCCCode stored in fourCcCode. A zero index is reported invalid
 * by isParamValid.
 */
package app.camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.FourCcConverter;
import camera.ptpclient.IntResponseCommand;
import camera.ptpclient.TransactionBase;

public final class GetVideoFourCcAction extends PtpCommandAction {
    public VideoFourCCCode fourCcCode;
    public int fourCcIndex;

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new IntResponseCommand(connection, this.fourCcIndex);
    }

    @Override
    public final String getTag() {
        // The tag is spelled differently from the class name, so log searches for this action must
        // use this exact string.
        return "GetVideoFourCCCodeAction";
    }

    @Override
    public final boolean isParamValid() {
        return this.fourCcIndex != 0;
    }

    @Override
    public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof IntResponseCommand) {
            this.fourCcCode = FourCcConverter.fromCode(((IntResponseCommand) transactionBase).getValue());
        }
        super.onSuccess(transactionBase);
    }

    public GetVideoFourCcAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
