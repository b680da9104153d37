/*
 * Holds one settings snapshot as public fields that callers read and write directly; only the item
 * type is fixed at construction, and the class shares its base with the NSD and USB event types in
 * this package.
 */
package app.device2;

import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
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

/**
 * Represents a collection of known camera settings and their current value.
 */
public final class CameraSettings extends CameraConnectionSettings {
    /**
     * Set once by the constructor and stored as given, with no null check.
     */
    public final CameraSettingItemType itemType;

    /**
     * Numeric fields such as this one start at 0, so an unset value reads the same as a real zero.
     */
    public short fineTune;
    /**
     * Enum-typed fields start as null until assigned, so readers must handle a missing value.
     */
    public CameraWbAutoType wbAutoType;

    public CameraIsoAutoControl isoAutoControl;
    public CameraSilentMode silentMode;
    public CameraWbPresetDataNo wbPresetDataNo;
    public CameraActiveDLighting activeDLighting;

    public CameraWhiteBalance whiteBalance;
    public CameraWideAreaAFC2 wideAreaAfc2;

    public CameraCompressionMode compressionMode;
    public CameraWideAreaAFC1 wideAreaAfc1;

    public CameraStillFocusMode stillFocusMode;
    public CameraWbFluorescentType wbFluorescentType;

    /**
     * Pre-release and post-release burst settings are kept as two independent fields.
     */
    public CameraPreCapturePreReleaseBurst preCapturePreRelease;
    public CameraPreCapturePostReleaseBurst preCapturePostRelease;

    public CameraShutterSpeed shutterSpeed;
    public CameraStillFocusMeteringMode stillFocusMetering;

    public CameraExposureProgramMode exposureProgram;
    public CameraExposureMeteringMode exposureMeteringMode;

    /**
     * No range is enforced here, so any int is accepted, including negative values.
     */
    public int colorTemperature;
    public int exposureCompensation;

    public int flashCompensation;

    public CameraImageSize imageSize;

    /**
     * The quick and full still capture modes are separate fields and nothing here keeps them
     * consistent.
     */
    public CameraStillCaptureMode stillCaptureMode;
    public CameraStillCaptureModeQuick stillCaptureModeQuick;

    /**
     * Every other field keeps its Java default until set.
     */
    public CameraSettings(final CameraSettingItemType itemType) {
        this.itemType = itemType;
    }
}
