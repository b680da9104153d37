/*
 * Carries the capture kind that CaptureInitiateThread reads while holding this object's lock;
 * execute itself only stops the action's thread.
 */
package app.liveview.actions;


import app.action.factories.CameraSession;
import app.ptp.action.ThreadedAction;

public final class CaptureAction extends ThreadedAction {
    public enum CaptureSort {
        AUTO_FOCUS_DRIVE_CAPTURE,
        CAPTURE
    }

    public CaptureAction.CaptureSort captureSort;
    public short responseCode;

    @Override
    public final void execute() {
        this.stopThread();
    }

    public CaptureAction(CameraSession cameraAction) {
        super(cameraAction);
    }
}
