/*
 * Keeps one ShutterSpeedTask reference, set in the constructor and never reassigned.
 */
package app.backend;

public final class DeviceHolder {
    public final ShutterSpeedTask delegate;

    public DeviceHolder(final ShutterSpeedTask delegate) {
        this.delegate = delegate;
    }
}
