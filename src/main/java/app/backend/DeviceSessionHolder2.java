/*
 * Holds a single PreCaptureBurstSetTask reference in a final field, set once at construction.
 */
package app.backend;

public final class DeviceSessionHolder2 {
    public final PreCaptureBurstSetTask session;

    public DeviceSessionHolder2(PreCaptureBurstSetTask preCaptureBurstSetTask) {
        this.session = preCaptureBurstSetTask;
    }
}
