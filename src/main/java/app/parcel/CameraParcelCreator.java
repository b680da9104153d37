/*
 * Rebuilds camera-related values from an Android Parcel, with one creator instance per type chosen
 * by the kind field. Some types are read as a single string and mapped back through their static
 * valueOf. A few are assembled here from ints or a nested parcelable, and the rest delegate to
 * their own Parcel constructors. newArray supplies the typed array Parcel needs when it reads
 * arrays or lists of the same type.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStartLiveViewType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.entities.camera.CameraStopLiveViewType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.camera.CameraVoiceDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2;
import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.RegisteredCameraInfo;
import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection;
import com.belvelia.sage.backend.data.entities.camera.events.PtpAutoTransferInstructionLssEvent;
import com.belvelia.sage.backend.data.entities.camera.events.PtpAutoTransferInstructionLssEventType;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewAfMode;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea;

import app.backend.ParcelCompat;

/**
 * createFromParcel and newArray must use the same kind numbers. Any kind without a case falls to
 * CameraLiveViewArea in both.
 */
public final class CameraParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; the cases cover 0 to 19, 25, 26 and 28.
     */
    public final int kind;

    public CameraParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads must consume the parcel in the exact order and count the writer used, or every
        // later value from the same parcel is misread.
        switch (this.kind) {
            case 0:
                CameraShutterSpeed cameraShutterSpeed = new CameraShutterSpeed();
                // The numerator is read before the denominator, so a shutter speed of 1/250 must
                // have been written as 1 then 250.
                cameraShutterSpeed.numerator = parcel.readInt();
                cameraShutterSpeed.denominator = parcel.readInt();
                return cameraShutterSpeed;
            case 1:
                // The string is looked up through the type's static valueOf, so it must be the
                // exact name the writer stored; for an enum, an unknown name throws
                // IllegalArgumentException and a null string throws NullPointerException.
                return CameraSilentMode.valueOf(parcel.readString());
            case 2:
                return CameraStartLiveViewType.valueOf(parcel.readString());
            case 3:
                return CameraStillCaptureMode.valueOf(parcel.readString());
            case 4:
                return CameraStillCaptureModeQuick.valueOf(parcel.readString());
            case 5:
                return CameraStillFocusMeteringMode.valueOf(parcel.readString());
            case 6:
                return CameraStillFocusMode.valueOf(parcel.readString());
            case 7:
                return CameraStopLiveViewType.valueOf(parcel.readString());
            case 8:
                // These types read their own fields through a Parcel constructor, so the field
                // order is set by that constructor rather than here.
                return new CameraVideoCodecDetail(parcel);
            case 9:
                return CameraVideoType.valueOf(parcel.readString());
            case 10:
                return new CameraVoiceDetail(parcel);
            case 11:
                return CameraWbAutoType.valueOf(parcel.readString());
            case 12:
                return CameraWbFluorescentType.valueOf(parcel.readString());
            case 13:
                return CameraWbPresetDataNo.valueOf(parcel.readString());
            case 14:
                return CameraWhiteBalance.valueOf(parcel.readString());
            case 15:
                return CameraWideAreaAFC1.valueOf(parcel.readString());
            case 16:
                return CameraWideAreaAFC2.valueOf(parcel.readString());
            case 17:
                return new FindCameraImageSummary(parcel);
            case 18:
                return new RegisteredCameraInfo(parcel);
            case 19:
                return ZZoomDriveDirection.valueOf(parcel.readString());
            case 25:
                PtpAutoTransferInstructionLssEvent ptpAutoTransferInstructionLssEvent = new PtpAutoTransferInstructionLssEvent();
                // Only the type field is read, through ParcelCompat.readParcelableCompat with that
                // type's class; any other field keeps the value the no-argument constructor gives
                // it.
                ptpAutoTransferInstructionLssEvent.type = ParcelCompat.readParcelableCompat(parcel, PtpAutoTransferInstructionLssEventType.class);
                return ptpAutoTransferInstructionLssEvent;
            case 26:
                // The event type on its own is read as a name string, like the other valueOf
                // types, unlike the nested read in kind 25.
                return PtpAutoTransferInstructionLssEventType.valueOf(parcel.readString());
            case 28:
                return CameraLiveViewAfMode.valueOf(parcel.readString());
            default:
                return new CameraLiveViewArea(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CameraShutterSpeed[size];
            case 1:
                return new CameraSilentMode[size];
            case 2:
                return new CameraStartLiveViewType[size];
            case 3:
                return new CameraStillCaptureMode[size];
            case 4:
                return new CameraStillCaptureModeQuick[size];
            case 5:
                return new CameraStillFocusMeteringMode[size];
            case 6:
                return new CameraStillFocusMode[size];
            case 7:
                return new CameraStopLiveViewType[size];
            case 8:
                return new CameraVideoCodecDetail[size];
            case 9:
                return new CameraVideoType[size];
            case 10:
                return new CameraVoiceDetail[size];
            case 11:
                return new CameraWbAutoType[size];
            case 12:
                return new CameraWbFluorescentType[size];
            case 13:
                return new CameraWbPresetDataNo[size];
            case 14:
                return new CameraWhiteBalance[size];
            case 15:
                return new CameraWideAreaAFC1[size];
            case 16:
                return new CameraWideAreaAFC2[size];
            case 17:
                return new FindCameraImageSummary[size];
            case 18:
                return new RegisteredCameraInfo[size];
            case 19:
                return new ZZoomDriveDirection[size];
            case 25:
                return new PtpAutoTransferInstructionLssEvent[size];
            case 26:
                return new PtpAutoTransferInstructionLssEventType[size];
            case 28:
                return new CameraLiveViewAfMode[size];
            default:
                return new CameraLiveViewArea[size];
        }
    }
}
