/*
 * Rebuilds six library Parcelable types from a Parcel, and sizes arrays for them, according to the
 * kind number fixed at construction. Kinds 20 to 24 share one pattern: they take an end position
 * from S_2.s, read one header int per field until that position, dispatch on the header's low 16
 * bits, and finish with S_2.j before calling the type's constructor. Kind 27 instead reads a
 * single binder and turns it into the callback of a new ResultReceiver. Any other kind is handed,
 * for both reading and array creation, to a new CameraParcelCreator built with the same kind.
 */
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

import receiver.ResultReceiverInterface;
import receiver.ResultReceiverProxy;
import receiver.ResultReceiverStub;

/**
 * The libraries' Parcelable creators (Play services status, connection result, feature and
 * certificate parcels, the support library's ResultReceiver) that the minifier had merged into
 * CameraParcelCreator, kept by their kind numbers; other kinds are CameraParcelCreator's. They belong
 * to the library internals, which stay out of the build (see README).
 */
public final class LibraryCameraParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the type that both createFromParcel and newArray produce; it is set once, so one
     * instance serves one type.
     */
    public final int kind;

    /**
     * Accepts any int without checking; a kind with no case here is passed on to
     * CameraParcelCreator on every call.
     */
    public LibraryCameraParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Declared ahead of the switch but used only by kind 21, where it receives field 2 and
        // stays 0 if that field is absent.
        int oldVersion = 0;
        switch (this.kind) {
            case 20: {
                // The loop below reads headers until dataPosition reaches end, so fields may
                // arrive in any order; a field that never appears keeps the default declared after
                // this line.
                int end = S_2.s(parcel);
                int statusCode = 0;
                int versionCode = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the int header to char keeps its low 16 bits as the field id, so a
                    // header of 0x00040003 selects field 3.
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    // Any id other than 1 to 4 goes to S_2.r with its header
                                    // instead of being stored.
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
                // Arguments follow field ids 1 to 4 in order; a parcel carrying only field 2 gives
                // versionCode 0 with a null intent and message.
                return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
            }
            case 21: {
                int end = S_2.s(parcel);
                // Stays -1 when field 3 is missing; field 3 is the only long read for this kind.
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
                // Constructor order is field 3, then 1, then 2, not the numeric order of the ids.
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
                    // Same dispatch as the other kinds, written as a switch: ids 2, 3, 5 and 6 are
                    // booleans and id 4 is a binder.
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
                // Arguments follow ids 1 to 6 in order, so the binder from id 4 sits between the
                // second and third booleans.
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
                        // Field 1 is the boolean here, yet it is passed last to the constructor,
                        // after the name and the two ints from fields 3 and 4.
                        flag = S_2.k(parcel, header);
                    }
                }
                S_2.j(parcel, end);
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
                // Arguments run in id order 1 to 4: name, binder, then the booleans from fields 3
                // and 4.
                return new zzs(name, binder, firstFlag, secondFlag);
            }
            case 27: {
                ResultReceiver resultReceiver = new ResultReceiver();
                // Kind 27 has no field headers or end position: it reads one strong binder
                // straight from the current position, and a null binder leaves the callback null.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int transactionCode = ResultReceiverStub.transactionCode;
                ResultReceiverInterface callback = null;
                if (readStrongBinder != null) {
                    // queryLocalInterface returns an object only when the binder belongs to this
                    // process under that descriptor, and then it is used directly; otherwise a
                    // ResultReceiverProxy holding the binder as remote stands in for it.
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
            default:
                // A new CameraParcelCreator is built on each call that reaches this branch, and it
                // reads the parcel from its current position.
                return new CameraParcelCreator(kind).createFromParcel(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // These cases must stay in step with createFromParcel so that each kind's array has the
        // element type that kind produces.
        switch (this.kind) {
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
            case 27:
                return new ResultReceiver[size];
            default:
                // Mirrors the reading default, so arrays for kinds outside 20 to 24 and 27 also
                // come from CameraParcelCreator.
                return new CameraParcelCreator(kind).newArray(size);
        }
    }
}
