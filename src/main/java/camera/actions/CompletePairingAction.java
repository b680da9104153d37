/*
 * Sends this side's pairing outcome to the camera. The caller sets pairingResult, isParamValid
 * checks it, and createCommand maps it to a result code carried by a SendResultTransaction on the
 * given connection.
 */
package camera.actions;


import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SendResultTransaction;
import camera.ptpclient.TransactionBase;

public final class CompletePairingAction
    extends PtpCommandAction {
    /**
     * How pairing ended on this side.
     */
    public enum Result {
        OK,
        UNKNOWN
    }


    /** 送信する独自コード */
    public Result pairingResult;

    public CompletePairingAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // UNKNOWN blocks the send, so OK is the only enum constant that passes.
        return pairingResult != Result.UNKNOWN;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        Object companion = SendResultTransaction.Companion;
        SendResultTransaction.ResultCode resultCode;
        // OK is sent as the OK code. The default branch sends GENERAL_ERROR for any other value.
        switch (pairingResult) {
            case OK:
                resultCode = SendResultTransaction.ResultCode.OK;
                break;
            default:
                resultCode = SendResultTransaction.ResultCode.GENERAL_ERROR;
                break;
        }

        return new SendResultTransaction(connection, resultCode);
    }

    @Override
    public final String getTag() {
        return "d";
    }
}
