package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ReadLongCommand;
import camera.ptpclient.TransactionBase;

/**
 * Reads how many more shots the card holds (remaining capture count). The value is kept only after a successful read.
 */
public final class GetLongValueAction extends PtpCommandAction {
    public long value;

    public GetLongValueAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetRemainingCaptureAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ReadLongCommand(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ReadLongCommand) {
            this.value = ((ReadLongCommand) command).getValue();
        }
        super.onSuccess(command);
    }
}
