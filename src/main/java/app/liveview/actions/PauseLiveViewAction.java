/*
 * Turns on every LiveViewController among the session's listeners by calling setEnabled(true) on
 * each, without stopping at the first. It returns true only when at least one was found.
 */
package app.liveview.actions;

import java.util.Iterator;

import app.ptp.action.ConnectedAction;
import results.InvalidParamStatus;
import results.SuccessStatus;
import app.action.factories.CameraOperationTable;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.ProgressCallback;

public final class PauseLiveViewAction extends ConnectedAction {

	public PauseLiveViewAction(CameraOperationTable operationTable) {
        super(operationTable);
    }

    @Override
    public final boolean execute() {
        // InvalidParamStatus is the result unless a controller is found, so with no
        // LiveViewController the action fails with that status.
        setState(InvalidParamStatus.INSTANCE);
        LiveViewController controller = null;
        Iterator iterator = this.connection.getListeners().iterator();
        while (iterator.hasNext()) {
            ProgressCallback callback = (ProgressCallback)iterator.next();
            if (callback instanceof LiveViewController){
                controller = (LiveViewController)callback;
				controller.setEnabled(true);
                setState(SuccessStatus.INSTANCE);
			}
        }
        return getState() instanceof SuccessStatus;
    }
}
