/*
 * Reads the f-number as a raw short. A ShortCommand is sent, and on success onSuccess copies its
 * value into fNumber before calling the base class.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortCommand;
import camera.ptpclient.TransactionBase;

public final class GetFnumberAction extends PtpCommandAction {

    public short fNumber;

    @Override
    public final String getTag() {
        return "GetFnumberAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Other transactions leave fNumber unchanged. It is 0 until a ShortCommand succeeds, and
        // the value is stored unscaled.
        if (transaction instanceof ShortCommand) {
            this.fNumber = ((ShortCommand) transaction).getValue();
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortCommand(connection);
    }

    public GetFnumberAction(CameraSession session) {
        super(session);
    }
}
