/*
 * Holds one AutoCaptureModeController reference, fixed at construction, beside a shared static
 * logger.
 */
package app.backend;

public final class CameraConnectionHolder2 {

    public static final TagLogger logger = new TagLogger(AutoCaptureModeController.class);
    public final AutoCaptureModeController connection;

    public CameraConnectionHolder2(final AutoCaptureModeController connection) {
        this.connection = connection;
    }
}
