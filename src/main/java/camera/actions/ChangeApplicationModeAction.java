/*
 * Builds a request that switches the camera's mode on or off. A caller sets mode, the base action
 * checks isParamValid, and createCommand then turns mode into a SetModeTransaction on the given
 * connection.
 */
package camera.actions;


import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetModeTransaction;
import camera.ptpclient.TransactionBase;

public final class ChangeApplicationModeAction
    extends PtpCommandAction {
    public enum Mode {
        ON, OFF, UNKNOWN
    }


    /** 変更後のモード */
    public Mode mode;

    public ChangeApplicationModeAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // UNKNOWN is the only rejected value, which leaves ON and OFF as the values createCommand
        // is meant to receive.
        return mode != Mode.UNKNOWN;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        Object companion = SetModeTransaction.Companion;
        SetModeTransaction.Mode commandMode;
        // ON maps to ON. Every other value, OFF included, takes the default branch and becomes
        // OFF.
        switch (this.mode) {
            case ON:
                commandMode = SetModeTransaction.Mode.ON;
                break;
            default:
                commandMode = SetModeTransaction.Mode.OFF;
                break;
        }
        return new SetModeTransaction(connection, commandMode);
    }

    @Override
    public final String getTag() {
        return "b";
    }
}
