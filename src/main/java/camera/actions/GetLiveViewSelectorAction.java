/*
 * Sends a ByteResponseCommand and, on success, turns the returned byte into a LiveViewSelector
 * through LiveViewSelectorConverter. The result is stored before the base success handling runs.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteResponseCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.LiveViewSelectorConverter;
import camera.ptpclient.TransactionBase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;

/**
 * Reads whether live view shows the still or the movie setting. The value is kept only after a successful read.
 */
public final class GetLiveViewSelectorAction extends PtpCommandAction {
    /**
     * Null until a read succeeds; which selector a given byte becomes is decided by the converter.
     */
    public LiveViewSelector liveViewSelector;

    public GetLiveViewSelectorAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final String getTag() {
        return "GetLiveViewSelectorAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteResponseCommand(connection);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ByteResponseCommand) {
            // The field is set before super.onSuccess, so anything the base class triggers on
            // success already sees the new selector.
            this.liveViewSelector = LiveViewSelectorConverter.toLiveViewSelector(((ByteResponseCommand) command).getValue());
        }
        super.onSuccess(command);
    }
}
