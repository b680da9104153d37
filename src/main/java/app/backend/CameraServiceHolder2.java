/*
 * Holds a class-tagged logger and two references fixed at construction; it has no behavior and
 * only exposes them as final fields.
 */
package app.backend;

public final class CameraServiceHolder2 {
    public static final TagLogger LOG = new TagLogger(CameraServiceHolder2.class);

    public final AutoCaptureSettingPresenter cameraManager;
    public final AutoCaptureModeController sessionStore;

    public CameraServiceHolder2(AutoCaptureSettingPresenter cameraManager, AutoCaptureModeController sessionStore) {
        this.cameraManager = cameraManager;
        this.sessionStore= sessionStore;
    }
}
