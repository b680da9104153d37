package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.List;

/**
 * The listeners a camera setting request reports to, and the values it reports with.
 */
public final class CameraPropRequests {
    private CameraPropRequests() {
    }

    /**
     * Told a camera setting's value, or why it could not be read.
     */
    public interface CameraChannel extends IGetCameraSettingPropListener {
    }

    /**
     * Told that a camera setting was changed, or why not.
     */
    public interface CameraCommandSender extends ISetCameraSettingPropListener {
    }

    /**
     * Told that a camera setting was changed, or why not (the compression setting's form).
     */
    public interface SettingChangeChannel extends ISetCameraSettingPropListener {
    }

    /**
     * Told whether the camera can drive its zoom.
     */
    public interface CanZoomCallback {
    }

    /**
     * Told the cards in the camera's slots.
     */
    public interface CardInfoCallback {
        void onError(CameraCardInSlotInfoErrorCode errorCode);
    }

    /**
     * Told how a manual focus drive ended.
     */
    public interface MfDriveCallback {
        void onError(CameraAutoCaptureErrorCode errorCode);
    }

    /**
     * Told how formatting a card slot ended.
     */
    public interface SlotFormatCallback {
    }

    /**
     * A camera setting's current value and, where the camera lists them, the values it accepts.
     */
    public static class SettingValue {
        public final CameraSettingItemType itemType;
        public final Object value;
        public final List<?> values;

        public SettingValue(CameraSettingItemType itemType, Object value) {
            this(itemType, value, null);
        }

        public SettingValue(CameraSettingItemType itemType, Object value, List<?> values) {
            this.itemType = itemType;
            this.value = value;
            this.values = values;
        }
    }

    /**
     * A camera setting read as a single value.
     */
    public static final class SettingValueResult extends SettingValue {
        public SettingValueResult(CameraSettingItemType itemType, Object value) {
            super(itemType, value);
        }
    }

    /**
     * Names the camera setting that a change request completed for.
     */
    public static class CameraSettingCommand {
        public final CameraSettingItemType itemType;

        public CameraSettingCommand(CameraSettingItemType itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Names the camera setting that was changed (the compression setting's form).
     */
    public static final class SettingChangeResult extends CameraSettingCommand {
        public SettingChangeResult(CameraSettingItemType itemType) {
            super(itemType);
        }
    }
}
