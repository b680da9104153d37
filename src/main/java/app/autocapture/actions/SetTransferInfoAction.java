/*
 * A PTP command action that takes no input: isParamValid always accepts, createCommand builds a
 * BlockCommand on the connection, and onSuccess copies that command's property buffer into
 * transferInfo.
 */
package app.autocapture.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.BlockCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import ptpdata.CaptureAreaDataSet;

/**
 * Reads how the auto capture area is drawn (GET_CAPTURE_AREA_DRAW_INFO) with BlockCommand and
 * keeps it in transferInfo, null until a read succeeds.
 */
public final class SetTransferInfoAction extends PtpCommandAction {
    public CaptureAreaDataSet transferInfo;

    public SetTransferInfoAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        // The tag names the draw-info read rather than this class.
        return "GetCaptureAreaDrawInfoAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new BlockCommand(connection);
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // A transaction of another type leaves transferInfo unchanged but still reaches
        // super.onSuccess.
        if (transaction instanceof BlockCommand) {
            this.transferInfo = ((BlockCommand) transaction).getPropertyBuffer();
        }
        // Runs after the copy, so whatever the base class reports on success can already read
        // transferInfo.
        super.onSuccess(transaction);
    }
}
