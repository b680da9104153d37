package capture;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S_2;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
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
 * each kind to the same type. Kinds 0 to 28 are listed explicitly; 29 and any other value fall to
 * the default branch.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    /**
     * kind is fixed at construction, so each type needs its own instance.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns an array of the concrete type, so callers casting to that array type succeed. A
     * negative i throws NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new MeasureAutoCaptureFocusMotion[i];
            case 1:
                return new Scope[i];
            case 2:
                return new Status[i];
            case 3:
                return new WebImage[i];
            case 4:
                return new ParcelableSparseBooleanArray[i];
            case 5:
                return new ParcelableSparseIntArray[i];
            case 6:
                return new GoogleSignInOptionsExtensionParcelable[i];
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
            default:
                return new CameraRetractableLensWarning[i];
        }
    }

    /**
     * Reads must follow the writer's order exactly; one mismatch misreads every later value.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Name-based cases read a single string and pass it to valueOf, so the written
                // string must match a valid name exactly.
                return MeasureAutoCaptureFocusMotion.valueOf(parcel.readString());
            case 1: {
                // Reads tagged fields until the parcel position reaches end; a field that never
                // appears keeps its default of null or 0.
                int end = S_2.s(parcel);
                String scopeUri = null;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of header as the field id; the full
                    // header is still passed on.
                    char c = (char) header;
                    if (c == 1) {
                        versionCode = S_2.n(parcel, header);
                    } else if (c != 2) {
                        // Ids other than 1 and 2 are handed to S_2.r rather than read here.
                        S_2.r(parcel, header);
                    } else {
                        scopeUri = S_2.f(parcel, header);
                    }
                }
                // Runs after the loop, with the same end value.
                S_2.j(parcel, end);
                return new Scope(versionCode, scopeUri);
            }
            case 2: {
                int end = S_2.s(parcel);
                String message = null;
                PendingIntent pendingIntent = null;
                ConnectionResult connectionResult = null;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1 to 4 are statusCode, message, pendingIntent and connectionResult;
                    // nested objects are read through their own CREATOR.
                    switch ((char) header) {
                        case 1:
                            statusCode = S_2.n(parcel, header);
                            break;
                        case 2:
                            message = S_2.f(parcel, header);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) S_2.e(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            connectionResult = (ConnectionResult) S_2.e(parcel, header, ConnectionResult.CREATOR);
                            break;
                        default:
                            S_2.r(parcel, header);
                            break;
                    }
                }
                S_2.j(parcel, end);
                return new Status(statusCode, message, pendingIntent, connectionResult);
            }
            case 3: {
                int end = S_2.s(parcel);
                Uri uri = null;
                int height = 0;
                int width = 0;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Ids 1 to 4 are versionCode, uri, width and height. Id 4 is height, yet the
                    // constructor takes width before height.
                    if (c == 1) {
                        versionCode = S_2.n(parcel, header);
                    } else if (c == 2) {
                        uri = (Uri) S_2.e(parcel, header, Uri.CREATOR);
                    } else if (c == 3) {
                        width = S_2.n(parcel, header);
                    } else if (c != 4) {
                        S_2.r(parcel, header);
                    } else {
                        height = S_2.n(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                return new WebImage(versionCode, uri, width, height);
            }
            case 4: {
                // The size comes first, then all keys, then all values. Android's array reads
                // reject a stored length that differs from size. A negative size throws.
                int size = parcel.readInt();
                SparseBooleanArray array = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                for (int i = 0; i < size; i++) {
                    // For a duplicate key, the later value replaces the earlier one.
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 5: {
                // Same layout as case 4, with int values.
                int size = parcel.readInt();
                SparseIntArray array = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 6: {
                int end = S_2.s(parcel);
                int versionCode = 0;
                int type = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Ids 1 to 3 are versionCode, type and bundle.
                    if (c == 1) {
                        versionCode = S_2.n(parcel, header);
                    } else if (c == 2) {
                        type = S_2.n(parcel, header);
                    } else if (c != 3) {
                        S_2.r(parcel, header);
                    } else {
                        bundle = S_2.b(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
            }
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
                // These types read their own fields from the parcel in their constructors.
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
            // Also catches any unlisted kind, so a wrong kind yields this type instead of an
            // error.
            default:
                return CameraRetractableLensWarning.valueOf(parcel.readString());
        }
    }
}
