/*
 * Rebuilds camera and auto-capture entity objects from a Parcel, one type per creator instance as
 * picked by kind. Most types come back from a single string read from the parcel and passed to
 * that type's valueOf. Four types instead take the parcel in a constructor and read their own
 * fields. newArray and createFromParcel switch on the same kind values, so a creator always yields
 * arrays and elements of one type.
 */
package capture;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusMotion;
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.entities.camera.CameraAeLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraAfModeAtLiveView;
import com.belvelia.sage.backend.data.entities.camera.CameraAwbLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop;
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.entities.camera.CameraDirectory;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetailFromObjectPropCode;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import com.belvelia.sage.backend.data.entities.camera.CameraMfDriveType;
import com.belvelia.sage.backend.data.entities.camera.CameraPowerStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraRemoteShootingMode;
import com.belvelia.sage.backend.data.entities.camera.CameraRetractableLensWarning;

/**
 * One creator serves many Parcelable types, chosen by kind. newArray and createFromParcel must map
 * each kind to the same type. A kind without a case falls to the default branch.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed when the creator is built. Kinds 0 and 7 through 28 have their own types, and every
     * other value, such as 1 through 6 or 29, selects CameraRetractableLensWarning in both
     * methods.
     */
    public final int kind;

    /**
     * No check is made on kind; any int is accepted and resolved only when a method runs.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Allocates an empty typed array of length i for the kind's type, for example kind 19 with i =
     * 3 gives a CameraImageSize[3] of nulls.
     */
    @Override
    public Object[] newArray(int i) {
        // Cases follow the same order as in createFromParcel, so a change to one switch can be
        // checked against the other line for line.
        switch (this.kind) {
            case 0:
                return new MeasureAutoCaptureFocusMotion[i];
            case 7:
                return new CameraActiveDLighting[i];
            case 8:
                return new CameraAeLockStatus[i];
            case 9:
                return new CameraAfModeAtLiveView[i];
            case 10:
                return new CameraAwbLockStatus[i];
            case 11:
                return new CameraCaptureAreaCrop[i];
            case 12:
                return new CameraCompressionMode[i];
            case 13:
                return new CameraDirectory[i];
            case 14:
                return new CameraExposureMeteringMode[i];
            case 15:
                return new CameraExposureProgramMode[i];
            case 16:
                return new CameraImageAutoTransferImageSize[i];
            case 17:
                return new CameraImageDetail[i];
            case 18:
                return new CameraImageDetailFromObjectPropCode[i];
            case 19:
                return new CameraImageSize[i];
            case 20:
                return new CameraImageSummary[i];
            case 21:
                return new CameraImageType[i];
            case 22:
                return new CameraIsoAutoControl[i];
            case 23:
                return new CameraLiveViewSelector[i];
            case 24:
                return new CameraMfDriveType[i];
            case 25:
                return new CameraPowerStatus[i];
            case 26:
                return new CameraPreCapturePostReleaseBurst[i];
            case 27:
                return new CameraPreCapturePreReleaseBurst[i];
            case 28:
                return new CameraRemoteShootingMode[i];
            // Reached by each unlisted kind, so this default must stay paired with the default in
            // createFromParcel.
            default:
                return new CameraRetractableLensWarning[i];
        }
    }

    /**
     * Consumes data from the parcel's current position. A string-based kind reads exactly one
     * string: kind 19, for example, turns the next string into a CameraImageSize through valueOf.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Cases that call valueOf read a string first and hand it to valueOf unchanged, whatever
        // its content.
        switch (this.kind) {
            case 0:
                // Kind 0 is the only auto-capture type; every other listed kind is a camera
                // entity.
                return MeasureAutoCaptureFocusMotion.valueOf(parcel.readString());
            case 7:
                return CameraActiveDLighting.valueOf(parcel.readString());
            case 8:
                return CameraAeLockStatus.valueOf(parcel.readString());
            case 9:
                return CameraAfModeAtLiveView.valueOf(parcel.readString());
            case 10:
                return CameraAwbLockStatus.valueOf(parcel.readString());
            case 11:
                return CameraCaptureAreaCrop.valueOf(parcel.readString());
            case 12:
                return CameraCompressionMode.valueOf(parcel.readString());
            case 13:
                // Here the parcel itself goes to the constructor, which decides how much it reads;
                // kinds 17, 18 and 20 do the same.
                return new CameraDirectory(parcel);
            case 14:
                return CameraExposureMeteringMode.valueOf(parcel.readString());
            case 15:
                return CameraExposureProgramMode.valueOf(parcel.readString());
            case 16:
                return CameraImageAutoTransferImageSize.valueOf(parcel.readString());
            case 17:
                return new CameraImageDetail(parcel);
            case 18:
                return new CameraImageDetailFromObjectPropCode(parcel);
            case 19:
                return CameraImageSize.valueOf(parcel.readString());
            case 20:
                return new CameraImageSummary(parcel);
            case 21:
                return CameraImageType.valueOf(parcel.readString());
            case 22:
                return CameraIsoAutoControl.valueOf(parcel.readString());
            case 23:
                return CameraLiveViewSelector.valueOf(parcel.readString());
            case 24:
                return CameraMfDriveType.valueOf(parcel.readString());
            case 25:
                return CameraPowerStatus.valueOf(parcel.readString());
            case 26:
                return CameraPreCapturePostReleaseBurst.valueOf(parcel.readString());
            case 27:
                return CameraPreCapturePreReleaseBurst.valueOf(parcel.readString());
            case 28:
                return CameraRemoteShootingMode.valueOf(parcel.readString());
            // Any kind without a case, including 1 through 6, ends here and reads one string for
            // CameraRetractableLensWarning.
            default:
                return CameraRetractableLensWarning.valueOf(parcel.readString());
        }
    }
}
