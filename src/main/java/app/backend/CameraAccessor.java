/*
 * Keeps a reference to a CameraConnectionManager and a class-tagged static logger, with no
 * behaviour of its own.
 */
package app.backend;

public final class CameraAccessor {
    public final CameraConnectionManager context;
    public static final TagLogger logger = new TagLogger(CameraAccessor.class);

    public CameraAccessor(CameraConnectionManager cameraOperationManager) {
        this.context = cameraOperationManager;
    }
}
