package app.camera;

import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent;

/**
 * Told when the camera reports that a device property changed (the camera service's status
 * reporter; CameraEventHandler implements it).
 */
public interface CameraEventListener {
    void onDevicePropChanged(DevicePropChangedEvent.PropertyCode propertyCode);
}
