/*
 * Pairs a USB manager with one attached device, both fixed at construction, as a
 * connection-settings value sharing that base type.
 */
package app.device2;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class UsbDeviceEvent extends CameraConnectionSettings {
    public final UsbManager manager;
    public final UsbDevice device;

    public UsbDeviceEvent(final UsbManager manager, final UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }
}
