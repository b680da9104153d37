/*
 * Runs one GetStringTransaction on the session's connection. When it succeeds, the transaction's
 * code is copied into deviceName before the base class's success handling runs.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.GetStringTransaction;
import camera.ptpclient.TransactionBase;

/**
 * Reads the camera's PTP/IP pairing code (Actions.GET_PTPIP_PAIRING_CODE) through
 * GetStringTransaction. The code is kept only after a successful read.
 */
public final class GetDeviceNameAction extends PtpCommandAction {
    /**
     * Null until a GetStringTransaction succeeds; a success that carries another command type
     * leaves it as it was.
     */
    public String deviceName;

    public GetDeviceNameAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetDeviceNameAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new GetStringTransaction(connection);
    }

    @Override
    public final boolean isParamValid() {
        // The read takes no parameters, so the action is always ready to run.
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof GetStringTransaction) {
            this.deviceName = ((GetStringTransaction) command).getCode();
        }
        super.onSuccess(command);
    }
}
