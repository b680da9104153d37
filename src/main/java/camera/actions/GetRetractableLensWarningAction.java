/*
 * Sends a GetRetractableLensWarningCommand and, on success, stores its isEnabled result in enabled
 * before the command goes on to the base success handling.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.GetRetractableLensWarningCommand;
import camera.ptpclient.TransactionBase;

/**
 * Reads whether the camera warns that the retractable lens is retracted. The value is kept only after a successful read.
 */
public final class GetRetractableLensWarningAction extends PtpCommandAction {
    /**
     * False until a read succeeds, so false also covers a read that has not run or has failed.
     */
    public boolean enabled;

    public GetRetractableLensWarningAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetRetractableLensWarningAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new GetRetractableLensWarningCommand(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof GetRetractableLensWarningCommand) {
            this.enabled = ((GetRetractableLensWarningCommand) command).isEnabled();
        }
        // Runs after the store, so whatever the base class does on success sees the updated flag.
        super.onSuccess(command);
    }
}
