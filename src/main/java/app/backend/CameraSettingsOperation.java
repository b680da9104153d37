/*
 * Stores a CameraConnectionManager and a class-tagged logger and declares
 * AutoCaptureErrorCodeMapper, but defines no methods in its own body.
 */
package app.backend;

public final class CameraSettingsOperation implements AutoCaptureErrorCodeMapper {
    public final CameraConnectionManager context;
    public static final TagLogger logger = new TagLogger(CameraSettingsOperation.class);

    public CameraSettingsOperation(CameraConnectionManager cameraOperationManager) {
        this.context = cameraOperationManager;
    }
}
