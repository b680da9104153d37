/*
 * Pairs a camera connection manager with the live-view settings sync object, both fixed at
 * construction, so they travel together.
 */
package app.backend;

public final class ServiceBundle {
    public final CameraConnectionManager session;
    public final LiveViewSettingsSync store;

    public ServiceBundle(CameraConnectionManager cameraConnectionManager, LiveViewSettingsSync liveViewSettingsStore) {
        this.session = cameraConnectionManager;
        this.store = liveViewSettingsStore;
    }
}
