/*
 * Pairs a CameraSettingsHandler with an AutoCaptureModeController. Both are set once at
 * construction and exposed as final fields.
 */
package app.backend;

public final class DeviceSessionHolder {
    public static final Logger2 LOG = new Logger2(DeviceSessionHolder.class);
    public final CameraSettingsHandler session;
    public final AutoCaptureModeController settings;

    public DeviceSessionHolder(CameraSettingsHandler session, AutoCaptureModeController settings) {
        this.session = session;
        this.settings = settings;
    }
}
