/*
 * Holds one SmartDeviceImageStore, set once by the constructor, in a public final field.
 */
package app.backend;

public final class WrappedHolder2 {
    public final SmartDeviceImageStore wrapped;

    public WrappedHolder2(SmartDeviceImageStore smartDeviceImageStore) {
        this.wrapped = smartDeviceImageStore;
    }
}
