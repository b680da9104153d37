/*
 * Pairs the auto-capture focus controller, kept in connection, with the auto-capture mode
 * controller, kept in listener, so both can be reached through one object.
 */
package app.backend;

public final class CameraSession {
    public static final TagLogger logger = new TagLogger(CameraSession.class);
    public final AutoCaptureFocusController connection;
    public final AutoCaptureModeController listener;
    public CameraSession(AutoCaptureFocusController focusController, AutoCaptureModeController modeController) {
        this.connection = focusController;
        this.listener = modeController;
    }
}
