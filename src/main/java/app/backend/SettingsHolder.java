/*
 * Holds a CameraConnectionManager and a fresh lock object for callers to synchronize on; it
 * defines no methods.
 */
package app.backend;

public final class SettingsHolder {

    public static final TagLogger log = new TagLogger(SettingsHolder.class);

    public final Object lock = new Object();

    public final CameraConnectionManager host;

    public SettingsHolder(CameraConnectionManager campro) {
        host = campro;
    }
}
