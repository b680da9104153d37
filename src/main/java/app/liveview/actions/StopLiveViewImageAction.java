/*
 * execute starts in InvalidParamStatus and switches to SuccessStatus once it disables a
 * LiveViewController. It then returns whether the final state is SuccessStatus.
 */
package app.liveview.actions;

import java.util.Iterator;

import app.ptp.action.ConnectedAction;
import results.InvalidParamStatus;
import results.SuccessStatus;
import app.action.factories.CameraOperationTable;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.ProgressCallback;

/**
 * Disables every registered LiveViewController, so live view images stop being fetched; the
 * counterpart of PauseLiveViewAction (START_LIVE_VIEW_IMAGE), which enables them.
 */
public final class StopLiveViewImageAction extends ConnectedAction {

    public StopLiveViewImageAction(CameraOperationTable operationTable) {
        super(operationTable);
    }

    @Override
    public final boolean execute() {
        // This is preset so that an empty listener list, or a list with no LiveViewController,
        // ends with InvalidParamStatus and a false result.
        setState(InvalidParamStatus.INSTANCE);
        Iterator iterator = this.connection.getListeners().iterator();
        while (iterator.hasNext()) {
            ProgressCallback callback = (ProgressCallback) iterator.next();
            if (callback instanceof LiveViewController) {
                ((LiveViewController) callback).setEnabled(false);
                setState(SuccessStatus.INSTANCE);
            }
        }
        // With two controllers registered, both are disabled and the result is true.
        return getState() instanceof SuccessStatus;
    }
}
