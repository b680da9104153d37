/*
 * Immutable pair that keeps a device session and an auto-capture mode controller together so both
 * can be passed as one value; the constructor stores them without checks.
 */
package app.backend;

final public class CameraSessionHolder {
    public static final TagLogger LOG = new TagLogger(CameraSessionHolder.class);

    public final CameraDeviceSession deviceSession;
    public final AutoCaptureModeController mainSession;

    public CameraSessionHolder(CameraDeviceSession deviceSession, AutoCaptureModeController mainCameraSession) {
        this.deviceSession = deviceSession;
        this.mainSession = mainCameraSession;
    }
}
