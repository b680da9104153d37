/*
 * Sends a ULongValueCommand and, on success, copies its value into status before the command goes
 * on to the base success handling.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.ULongValueCommand;

/**
 * Reads the mounted lens type flags. The value is kept only after a successful read.
 */
public final class GetLensTypeAction extends PtpCommandAction {
    /**
     * Stays 0 until a read succeeds, so 0 also covers a read that has not run yet or has failed.
     */
    public long status;

    public GetLensTypeAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetLensTypeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ULongValueCommand(connection);
    }

    @Override
    public final boolean isParamValid() {
        // Nothing to validate; the read takes no input.
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ULongValueCommand) {
            this.status = ((ULongValueCommand) command).getValue();
        }
        super.onSuccess(command);
    }
}
