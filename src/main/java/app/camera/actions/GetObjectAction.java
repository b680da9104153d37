/*
 * Holds the handle of the object that GetObjectActionThread downloads; execute only calls
 * stopThread.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ThreadedAction;

public final class GetObjectAction extends ThreadedAction {
    public int objectHandle;

    public GetObjectAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final void execute() {
        stopThread();
    }
}
