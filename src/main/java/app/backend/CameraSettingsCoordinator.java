/*
 * Holds a connection manager and a live-view settings sync together with a class logger; it
 * defines no behavior of its own.
 */
package app.backend;

public final class CameraSettingsCoordinator {
    public static final TagLogger LOGGER = new TagLogger(CameraSettingsCoordinator.class);

    public final CameraConnectionManager session;
    public final LiveViewSettingsSync settings;

    public CameraSettingsCoordinator(CameraConnectionManager session, LiveViewSettingsSync settings) {
        this.session = session;
        this.settings = settings;
    }
}
