package support;

import app.camera.CameraEventListener;

import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent;

/**
 * The camera service's status reporter until a screen sets its own: it drops every event, so the
 * event paths can call it without a null check. kind is the role it was made for.
 */
public final class DefaultCameraEventListener implements CameraEventListener {
    public final int kind;

    public DefaultCameraEventListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDevicePropChanged(DevicePropChangedEvent.PropertyCode propertyCode) {
    }

    @Override
    public void onFindCameraImageError(FindCameraImageErrorCode errorCode) {
    }
}
