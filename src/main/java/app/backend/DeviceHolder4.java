/*
 * Holds one WaitAfterShootingTimeMapper reference, set once at construction.
 */
package app.backend;

public final class DeviceHolder4 {
    public final WaitAfterShootingTimeMapper device;

    public DeviceHolder4(WaitAfterShootingTimeMapper device) {
        this.device = device;
    }
}
