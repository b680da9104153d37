/*
 * Reads the focal length as an int. createCommand supplies a FocalLengthCommand, and onSuccess
 * copies its value into focalLength before the base class's success handling.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.FocalLengthCommand;
import camera.ptpclient.TransactionBase;

public final class GetFocalLengthAction extends PtpCommandAction {

    public int focalLength;

    @Override
    public final String getTag() {
        return "GetFocalLengthAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new FocalLengthCommand(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Only a FocalLengthCommand updates focalLength. It stays 0 until one succeeds, and other
        // transactions pass to the base class untouched.
        if (transaction instanceof FocalLengthCommand) {
            this.focalLength = ((FocalLengthCommand) transaction).getValue();
        }
        super.onSuccess(transaction);
    }

    public GetFocalLengthAction(CameraSession session) {
        super(session);
    }
}
