package app.parcel;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S_2;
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

import receiver.ResultReceiverInterface;
import receiver.ResultReceiverProxy;
import receiver.ResultReceiverStub;

import app.backend.ParcelCompat;

/**
 * createFromParcel and newArray must use the same kind numbers. Any kind outside 0 to 28 falls to
 * CameraLiveViewArea in both.
 */
public final class CameraParcelCreator implements Parcelable.Creator {
    public final int kind;

    public CameraParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Only case 21 uses this, and it stays 0 when that field is absent.
        int oldVersion = 0;
        switch (this.kind) {
            case 0:
                CameraShutterSpeed cameraShutterSpeed = new CameraShutterSpeed();
                // The read order must match the writer: numerator, then denominator. For example,
                // 1/250 arrives as the ints 1 and 250.
                cameraShutterSpeed.numerator = parcel.readInt();
                cameraShutterSpeed.denominator = parcel.readInt();
                return cameraShutterSpeed;
            // Enum kinds read a constant name. An unknown name throws IllegalArgumentException,
            // and a null string throws NullPointerException.
            case 1:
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
            case 20: {
                // Cases 20 to 24 read tagged fields until dataPosition reaches end. Fields may
                // come in any order or be missing, and missing ones keep the defaults set here.
                // Unlisted ids go to S_2.r.
                int end = S_2.s(parcel);
                int statusCode = 0;
                int versionCode = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits as the field id, so header 0x00080004
                    // gives id 4.
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    S_2.r(parcel, header);
                                } else {
                                    message = S_2.f(parcel, header);
                                }
                            } else {
                                pendingIntent = (PendingIntent) S_2.e(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusCode = S_2.n(parcel, header);
                        }
                    } else {
                        versionCode = S_2.n(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                // Ids map to the constructor as 1 versionCode, 2 statusCode, 3 pendingIntent, 4
                // message.
                return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
            }
            case 21: {
                int end = S_2.s(parcel);
                // -1 stays when id 3 is absent.
                long version = -1;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                S_2.r(parcel, header);
                            } else {
                                version = S_2.o(parcel, header);
                            }
                        } else {
                            oldVersion = S_2.n(parcel, header);
                        }
                    } else {
                        name = S_2.f(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                // Ids 1, 2 and 3 map to name, oldVersion and version, but the constructor takes
                // version first.
                return new Feature(version, name, oldVersion);
            }
            case 22: {
                int end = S_2.s(parcel);
                String name = null;
                IBinder binder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            name = S_2.f(parcel, header);
                            break;
                        case 2:
                            firstFlag = S_2.k(parcel, header);
                            break;
                        case 3:
                            secondFlag = S_2.k(parcel, header);
                            break;
                        case 4:
                            binder = S_2.m(parcel, header);
                            break;
                        case 5:
                            thirdFlag = S_2.k(parcel, header);
                            break;
                        case 6:
                            fourthFlag = S_2.k(parcel, header);
                            break;
                        default:
                            S_2.r(parcel, header);
                            break;
                    }
                }
                S_2.j(parcel, end);
                // Ids 1 to 6 follow the constructor's argument order, with binder as id 4.
                return new zzo(name, firstFlag, secondFlag, binder, thirdFlag, fourthFlag);
            }
            case 23: {
                int end = S_2.s(parcel);
                String name = null;
                boolean flag = false;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    S_2.r(parcel, header);
                                } else {
                                    secondValue = S_2.n(parcel, header);
                                }
                            } else {
                                firstValue = S_2.n(parcel, header);
                            }
                        } else {
                            name = S_2.f(parcel, header);
                        }
                    } else {
                        flag = S_2.k(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                // Id 1 is read into flag but passed last.
                return new zzq(name, firstValue, secondValue, flag);
            }
            case 24: {
                int end = S_2.s(parcel);
                IBinder binder = null;
                String name = null;
                boolean secondFlag = false;
                boolean firstFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    S_2.r(parcel, header);
                                } else {
                                    secondFlag = S_2.k(parcel, header);
                                }
                            } else {
                                firstFlag = S_2.k(parcel, header);
                            }
                        } else {
                            binder = S_2.m(parcel, header);
                        }
                    } else {
                        name = S_2.f(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                // Ids 1 to 4 follow constructor order: name, binder, firstFlag, secondFlag.
                return new zzs(name, binder, firstFlag, secondFlag);
            }
            case 25:
                PtpAutoTransferInstructionLssEvent ptpAutoTransferInstructionLssEvent = new PtpAutoTransferInstructionLssEvent();
                // Only type is read from the parcel for this event.
                ptpAutoTransferInstructionLssEvent.type = (PtpAutoTransferInstructionLssEventType) ParcelCompat.readParcelableCompat(parcel, PtpAutoTransferInstructionLssEventType.class);
                return ptpAutoTransferInstructionLssEvent;
            case 26:
                return PtpAutoTransferInstructionLssEventType.valueOf(parcel.readString());
            case 27: {
                ResultReceiver resultReceiver = new ResultReceiver();
                // A null binder leaves callback null.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int transactionCode = ResultReceiverStub.transactionCode;
                ResultReceiverInterface callback = null;
                if (readStrongBinder != null) {
                    // queryLocalInterface returns the object itself when the binder is local under
                    // this descriptor. Otherwise calls go through a proxy holding the remote
                    // binder.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR);
                    if (queryLocalInterface != null && (queryLocalInterface instanceof ResultReceiverInterface)) {
                        callback = (ResultReceiverInterface) queryLocalInterface;
                    } else {
                        ResultReceiverProxy proxy = new ResultReceiverProxy();
                        proxy.remote = readStrongBinder;
                        callback = proxy;
                    }
                }
                resultReceiver.a = callback;
                return resultReceiver;
            }
            case 28:
                return CameraLiveViewAfMode.valueOf(parcel.readString());
            default:
                return new CameraLiveViewArea(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array element type must match what createFromParcel returns for the same kind.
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
            case 20:
                return new ConnectionResult[size];
            case 21:
                return new Feature[size];
            case 22:
                return new zzo[size];
            case 23:
                return new zzq[size];
            case 24:
                return new zzs[size];
            case 25:
                return new PtpAutoTransferInstructionLssEvent[size];
            case 26:
                return new PtpAutoTransferInstructionLssEventType[size];
            case 27:
                return new ResultReceiver[size];
            case 28:
                return new CameraLiveViewAfMode[size];
            default:
                return new CameraLiveViewArea[size];
        }
    }
}
