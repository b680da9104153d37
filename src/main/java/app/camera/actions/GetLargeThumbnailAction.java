/*
 * Fetches a thumbnail for one camera object. createCommand builds a DataReceiveOperation for
 * objectHandle, and onSuccess copies that command's bytes into thumbnailData before the base class
 * finishes success handling.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.DataReceiveOperation;
import camera.ptpclient.TransactionBase;

public final class GetLargeThumbnailAction extends PtpCommandAction {
    private static final String TAG = "GetLargeThumbnailAction";

    public int objectHandle;

    public byte[] thumbnailData;

    public GetLargeThumbnailAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return TAG;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new DataReceiveOperation(connection, objectHandle);
    }

    @Override
    public final boolean isParamValid() {
        // A handle of zero counts as unset, so the action is rejected before any command is built.
        return objectHandle != 0;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof DataReceiveOperation) {
            // If the finished command is of another type, thumbnailData keeps its earlier value.
            thumbnailData = ((DataReceiveOperation)command).getData();
        }
        super.onSuccess(command);
    }
}
