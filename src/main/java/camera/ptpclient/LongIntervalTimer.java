/*
 * EventPoller for a camera session, created with the fixed values 1000 and 5000.
 */
package camera.ptpclient;

import app.action.factories.CameraSession;

public class LongIntervalTimer extends EventPoller {
    public LongIntervalTimer(CameraSession cameraSession) {
        super(cameraSession, 1000, 5000);
    }
}
