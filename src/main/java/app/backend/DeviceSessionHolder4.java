package app.backend;

/**
 * Holds what the manual focus drive reads: the live view controller (whether live view runs) and
 * the settings holder of the camera connection. Both are set once at construction.
 */
public final class DeviceSessionHolder4 {
    public final LiveViewController liveViewStatus;
    public final SettingsHolder repository;

    public DeviceSessionHolder4(LiveViewController liveViewStatus, SettingsHolder repository) {
        this.liveViewStatus = liveViewStatus;
        this.repository = repository;
    }
}
