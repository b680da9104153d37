package app.camera;

import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent;

/**
 * Told when the camera reports that a device property changed, or that finding its images failed
 * (the camera service's status reporter; CameraEventHandler implements it).
 */
public interface CameraEventListener {
    void onDevicePropChanged(DevicePropChangedEvent.PropertyCode propertyCode);

    void onFindCameraImageError(FindCameraImageErrorCode errorCode);
}
