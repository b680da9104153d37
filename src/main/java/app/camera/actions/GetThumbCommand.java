/*
 * Sends a RawDataCommand for objectHandle. When the command succeeds, its data is copied into
 * thumbnailData before the base onSuccess handling runs.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.RawDataCommand;
import camera.ptpclient.TransactionBase;

/**
 * Fetches the thumbnail of objectHandle (GetThumb); thumbnailData is set only when the command
 * succeeds.
 */
public final class GetThumbCommand extends PtpCommandAction {
    public int objectHandle;

    public byte[] thumbnailData;

    public GetThumbCommand(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetThumbAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new RawDataCommand(connection, objectHandle);
    }

    @Override
    public final boolean isParamValid() {
        // A handle of 0 makes the parameters invalid, so objectHandle must be assigned before the
        // action runs.
        return objectHandle != 0;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Only a RawDataCommand carries the data. Any other command leaves thumbnailData unchanged
        // but still reaches the base handler.
        if (command instanceof RawDataCommand) {
            thumbnailData = ((RawDataCommand) command).getData();
        }
        super.onSuccess(command);
    }
}
