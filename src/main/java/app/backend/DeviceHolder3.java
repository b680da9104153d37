/*
 * Holds one SmartDeviceImageRepository reference, assigned once when the object is constructed.
 */
package app.backend;

public final class DeviceHolder3 {
    public final SmartDeviceImageRepository holder;

    public DeviceHolder3(SmartDeviceImageRepository smartDeviceImageRepository) {
        holder = smartDeviceImageRepository;
    }
}
