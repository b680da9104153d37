/*
 * Holds a CameraConnectionManager and a LiveViewSettingsSync in final fields set once by the
 * constructor, plus a class-tagged logger.
 */
package app.backend;

public final class CameraContext {
    public CameraContext(CameraConnectionManager cameraConnectionManager, LiveViewSettingsSync liveViewSettingsSync) {
        this.client = cameraConnectionManager;
        this.store = liveViewSettingsSync;
    }

    public static final TagLogger LOG = new TagLogger(CameraContext.class);

    public final CameraConnectionManager client;
    public final LiveViewSettingsSync store;

}
