/*
 * Declares the callback interfaces a camera setting request reports through and the result objects
 * it reports with. Reads report to CameraChannel with a SettingValue, whose value and values
 * fields are untyped. The caller picks the getter that matches itemType, and a mismatched getter
 * throws ClassCastException. Changes report to CameraCommandSender with a CameraSettingCommand
 * naming the setting. SettingValueResult and SettingChangeResult add no state to the classes they
 * extend.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.entities.camera.CameraAeLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraAwbLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraRetractableLensWarning;
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCanZZoomErrorCode;
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.List;

/**
 * The listeners a camera setting request reports to, and the values it reports with.
 */
public final class CameraPropRequests {
    /**
     * Private constructor: code outside the class cannot create one, and the class serves to group
     * its nested types.
     */
    private CameraPropRequests() {
    }

    /**
     * Told a camera setting's value, or why it could not be read.
     */
    public interface CameraChannel extends IGetCameraSettingPropListener {
        /**
         * value's runtime type depends on its itemType, so the receiver checks itemType before
         * choosing a SettingValue getter.
         */
        void onCameraSettingChanged(SettingValue value);

        /**
         * The item type says which setting failed when one listener serves reads of several
         * settings.
         */
        void onSettingPropError(CameraSettingItemType type, IGetCameraSettingPropListener.ErrorCode errorCode);
    }

    /**
     * Told that a camera setting was changed, or why not.
     */
    public interface CameraCommandSender extends ISetCameraSettingPropListener {
        /** The camera took the new value. */
        void onCameraSettingSelected(CameraSettingCommand change);

        /** The camera refused the new value or could not be reached. */
        void onSettingItemTapped(CameraSettingItemType type);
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
        /**
         * Carries the code that says why zoom driving is unavailable.
         */
        void onCanZoomError(CameraCanZZoomErrorCode code);
    }

    /**
     * Told the cards in the camera's slots.
     */
    public interface CardInfoCallback {
        void onCardInfo(CameraCardInSlotInfo info);

        /**
         * The failure path; the code tells why the slot information could not be read.
         */
        void onCardInfoError(CameraCardInSlotInfoErrorCode errorCode);
    }

    /**
     * Told how a manual focus drive ended.
     */
    public interface MfDriveCallback {
        /**
         * A failed drive carries a CameraAutoCaptureErrorCode rather than a drive-specific code.
         */
        void onError(CameraAutoCaptureErrorCode errorCode);

        void onCompleted();
    }

    /**
     * Told how formatting a card slot ended.
     */
    public interface SlotFormatCallback {
        /** Formatting failed, or the camera could not be asked. */
        void onFormatSlotError();
    }

    /**
     * A camera setting's current value and, where the camera lists them, the values it accepts.
     */
    public static class SettingValue {
        /**
         * Names the setting, and so which typed getter reads value correctly.
         */
        public final CameraSettingItemType itemType;
        /**
         * Boxed as reported. Mode settings use an enum, and numeric ones such as exposure bias,
         * exposure index, f-number and colour temperature use a Number, which their getters
         * convert with the matching Number method.
         */
        public final Object value;
        /**
         * Null when no accepted values were given, as with the two-argument constructor; the
         * option and list getters then return null rather than an empty list.
         */
        public final List<?> values;

        public SettingValue(CameraSettingItemType itemType, Object value) {
            // The cast picks the List overload; a bare null would match both the List and the
            // int[] constructors and would not compile.
            this(itemType, value, (List<?>) null);
        }

        public SettingValue(CameraSettingItemType itemType, Object value, List<?> values) {
            this.itemType = itemType;
            this.value = value;
            this.values = values;
        }

        /** The accepted values as the camera lists them (ISO), kept in their order. */
        public SettingValue(CameraSettingItemType itemType, Object value, int[] values) {
            // toList is static because an argument of this(...) may not call instance methods
            // before the object is constructed.
            this(itemType, value, toList(values));
        }

        /**
         * Boxes each int in order, so {100, 200} gives [100, 200]; an empty array gives an empty
         * list and a null array throws NullPointerException at values.length.
         */
        private static List<Integer> toList(int[] values) {
            // Sized to the array, so adding every element never regrows the list.
            List<Integer> list = new java.util.ArrayList<>(values.length);
            for (int v : values) {
                list.add(v);
            }
            return list;
        }

        // The value as the setting it reports, read by the kind of itemType; the *Option and
        // list getters give the values the camera accepts.
        public CameraStillCaptureMode getStillCaptureMode() {
            // Throws ClassCastException when value belongs to a setting of another type; a null
            // value is returned as null.
            return (CameraStillCaptureMode) value;
        }

        /**
         * Unchecked: a list of another element type passes this cast and fails only when an
         * element is read as CameraStillCaptureMode.
         */
        @SuppressWarnings("unchecked")
        public List<CameraStillCaptureMode> getCaptureModeList() {
            return (List<CameraStillCaptureMode>) values;
        }

        public CameraStillCaptureModeQuick getStillCaptureModeQuick() {
            return (CameraStillCaptureModeQuick) value;
        }

        public CameraIsoAutoControl getIsoAutoControl() {
            return (CameraIsoAutoControl) value;
        }

        public CameraCaptureAreaCrop getCaptureAreaCrop() {
            return (CameraCaptureAreaCrop) value;
        }

        public CameraSilentMode getSilentMode() {
            return (CameraSilentMode) value;
        }

        public CameraPreCapturePreReleaseBurst getPreReleaseBurst() {
            return (CameraPreCapturePreReleaseBurst) value;
        }

        public CameraPreCapturePostReleaseBurst getPostReleaseBurst() {
            return (CameraPreCapturePostReleaseBurst) value;
        }

        public CameraStillFocusMeteringMode getFocusMeteringMode() {
            return (CameraStillFocusMeteringMode) value;
        }

        public CameraRetractableLensWarning getLensWarning() {
            return (CameraRetractableLensWarning) value;
        }

        public CameraExposureProgramMode getProgramMode() {
            return (CameraExposureProgramMode) value;
        }

        /**
         * Number accepts a value boxed as Short, Integer or Long; shortValue keeps the low 16
         * bits, so an Integer 70000 reads as 4464. A null value throws NullPointerException.
         */
        public short getExposureBias() {
            return ((Number) value).shortValue();
        }

        @SuppressWarnings("unchecked")
        public List<Number> getExposureBiasOption() {
            return (List<Number>) values;
        }

        public CameraExposureMeteringMode getMeteringMode() {
            return (CameraExposureMeteringMode) value;
        }

        @SuppressWarnings("unchecked")
        public List<CameraExposureMeteringMode> getMeteringOption() {
            return (List<CameraExposureMeteringMode>) values;
        }

        public CameraStillFocusMode getStillFocusMode() {
            return (CameraStillFocusMode) value;
        }

        /**
         * intValue also takes a Short or Long; a Long beyond int range keeps only its low 32 bits.
         */
        public int getExposureIndex() {
            return ((Number) value).intValue();
        }

        @SuppressWarnings("unchecked")
        public List<Integer> getExposureIndexOption() {
            return (List<Integer>) values;
        }

        public int getFNumber() {
            return ((Number) value).intValue();
        }

        @SuppressWarnings("unchecked")
        public List<Integer> getFNumberOption() {
            return (List<Integer>) values;
        }

        /**
         * Untyped, unlike the other option getters: elements keep whatever type the reporter
         * stored.
         */
        public List<?> getShutterSpeedOption() {
            return values;
        }

        public CameraCompressionMode getCompressionMode() {
            return (CameraCompressionMode) value;
        }

        public CameraActiveDLighting getActiveDLighting() {
            return (CameraActiveDLighting) value;
        }

        public CameraWhiteBalance getWhiteBalance() {
            return (CameraWhiteBalance) value;
        }

        public CameraWbAutoType getWbAutoType() {
            return (CameraWbAutoType) value;
        }

        public CameraWbFluorescentType getWbFluorescentType() {
            return (CameraWbFluorescentType) value;
        }

        /**
         * longValue widens an Integer or Short without loss, so any integral boxing reads the
         * same.
         */
        public long getWbColorTemp() {
            return ((Number) value).longValue();
        }

        public CameraWbPresetDataNo getWbPresetDataNo() {
            return (CameraWbPresetDataNo) value;
        }

        public CameraWideAreaAFC1 getWideAreaAfc1() {
            return (CameraWideAreaAFC1) value;
        }

        public CameraWideAreaAFC2 getWideAreaAfc2() {
            return (CameraWideAreaAFC2) value;
        }

        public CameraImageSize getImageSize() {
            return (CameraImageSize) value;
        }

        public CameraAeLockStatus getAeLockStatus() {
            return (CameraAeLockStatus) value;
        }

        public CameraAwbLockStatus getAwbLockStatus() {
            return (CameraAwbLockStatus) value;
        }

        public CameraLiveViewSelector getLiveViewSelector() {
            return (CameraLiveViewSelector) value;
        }
    }

    /**
     * A camera setting read as a single value.
     */
    public static final class SettingValueResult extends SettingValue {
        /**
         * Passes no accepted values, so values is always null through this constructor.
         */
        public SettingValueResult(CameraSettingItemType itemType, Object value) {
            super(itemType, value);
        }
    }

    /**
     * Names the camera setting that a change request completed for.
     */
    public static class CameraSettingCommand {
        /**
         * The setting the change was made to, fixed at construction.
         */
        public final CameraSettingItemType itemType;

        public CameraSettingCommand(CameraSettingItemType itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Names the camera setting that was changed (the compression setting's form).
     */
    public static final class SettingChangeResult extends CameraSettingCommand {
        /**
         * Adds no state; the subtype only marks the compression setting's form, which a receiver
         * can test with instanceof.
         */
        public SettingChangeResult(CameraSettingItemType itemType) {
            super(itemType);
        }
    }
}
