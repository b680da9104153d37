/*
 * A threaded action whose execute only calls stopThread; it carries no parameters or results of
 * its own.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ThreadedAction;

public final class ObjectCancelableAction extends ThreadedAction {
    public ObjectCancelableAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final void execute() {
        stopThread();
    }
}
