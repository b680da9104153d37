/*
 * Keeps a reference to a CameraConnectionManager and a class-tagged static logger; the class
 * declares no methods of its own.
 */
package app.backend;

public final class CameraOperationHolder {
    public static final TagLogger logger = new TagLogger(CameraOperationHolder.class);
    public final CameraConnectionManager context;

    public CameraOperationHolder(CameraConnectionManager cameraOperationManager) {
        this.context = cameraOperationManager;
    }
}
