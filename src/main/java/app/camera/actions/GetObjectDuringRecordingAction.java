/*
 * Holds the object handle and the starting byte offset that GetObjectDuringRecordingActionThread
 * reads; execute only calls stopThread.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ThreadedAction;

public final class GetObjectDuringRecordingAction extends ThreadedAction {
    public int objectHandle;

    public long offset;

    public GetObjectDuringRecordingAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final void execute() {
        stopThread();
    }
}
