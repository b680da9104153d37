/*
 * Keeps an AutoCaptureSettingSetter and an AutoCaptureModeController, both fixed at construction,
 * next to a class-level logger.
 */
package app.backend;

public final class ConnectionHolder10 {
    public static final TagLogger logger = new TagLogger(ConnectionHolder10.class);
    public final AutoCaptureSettingSetter cameraController;
    public final AutoCaptureModeController wifiHandler;

    public ConnectionHolder10(AutoCaptureSettingSetter cameraController, AutoCaptureModeController wifiHandler) {
        this.cameraController = cameraController;
        this.wifiHandler = wifiHandler;
    }

}
