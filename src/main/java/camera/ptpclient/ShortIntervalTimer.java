/*
 * EventPoller for a camera session, created with the fixed values 0 and 500.
 */
package camera.ptpclient;

import app.action.factories.CameraSession;

public class ShortIntervalTimer extends EventPoller {
    public ShortIntervalTimer(CameraSession cameraSession) {
        super(cameraSession, 0, 500);
    }
}
