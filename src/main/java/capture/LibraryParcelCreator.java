/*
 * Rebuilds library Parcelable objects from a Parcel according to a fixed kind number. Kinds 1 to 6
 * give Scope, Status, WebImage, ParcelableSparseBooleanArray, ParcelableSparseIntArray and
 * GoogleSignInOptionsExtensionParcelable; any other kind goes to a new ParcelCreator with the same
 * kind. newArray and createFromParcel switch on the same numbers, so the array type and the object
 * type agree for each kind. Kinds 1, 2, 3 and 6 read headed fields up to an end position, while
 * kinds 4 and 5 read a size and two parallel arrays.
 */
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

/**
 * The libraries' Parcelable creators (Play services scope, status, web image and sign-in extension
 * parcels, material's sparse arrays) that the minifier had merged into ParcelCreator, kept by their
 * kind numbers; other kinds are ParcelCreator's. They belong to the library internals, which stay out
 * of the build (see README).
 */
public final class LibraryParcelCreator implements Parcelable.Creator {
    /**
     * Set once at construction; it decides both the element type and the read layout.
     */
    public final int kind;

    public LibraryParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object[] newArray(int i) {
        // The element type must match what createFromParcel builds for the same kind, e.g.
        // Status[] for kind 2.
        switch (this.kind) {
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
            default:
                // A new ParcelCreator is made on each call.
                return new ParcelCreator(kind).newArray(i);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 1: {
                // end bounds the loop below: fields are read while parcel.dataPosition() is below
                // it, and S_2.j gets it once the loop stops.
                int end = S_2.s(parcel);
                String scopeUri = null;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id; for a
                    // header of 0x00040002 the id is 2, and scopeUri is read.
                    char c = (char) header;
                    if (c == 1) {
                        versionCode = S_2.n(parcel, header);
                    } else if (c != 2) {
                        // Field 1 is the version and field 2 the scope string; any other id is
                        // passed to S_2.r with its header.
                        S_2.r(parcel, header);
                    } else {
                        scopeUri = S_2.f(parcel, header);
                    }
                }
                S_2.j(parcel, end);
                // Fields absent from the parcel keep their starting values: versionCode 0 and a
                // null scopeUri.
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
                    // Ids 1 to 4 fill the status code, message, pending intent and connection
                    // result. Ids may come in any order, and a repeated id overwrites the earlier
                    // value.
                    switch ((char) header) {
                        case 1:
                            statusCode = S_2.n(parcel, header);
                            break;
                        case 2:
                            message = S_2.f(parcel, header);
                            break;
                        case 3:
                            // Nested objects are read through their own CREATOR, passed to S_2.e,
                            // and cast to the expected type.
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
                // A missing id leaves its field at 0 or null, so an empty section yields Status(0,
                // null, null, null).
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
                    // Ids 1 to 4 give the version, uri, width and height; the chain tests 4 last,
                    // after ruling out every other id.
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
                // The constructor takes width before height, the reverse of the order of the local
                // declarations.
                return new WebImage(versionCode, uri, width, height);
            }
            case 4: {
                // The layout is size, then the key array, then the value array, in that order. A
                // parcel with size 2, keys 3 and 7, and values true and false yields {3: true, 7:
                // false}.
                int size = parcel.readInt();
                SparseBooleanArray array = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                // readIntArray and readBooleanArray fill the given arrays and throw if the length
                // written in the parcel differs from size.
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                for (int i = 0; i < size; i++) {
                    // put replaces an existing key, so if a key repeats, the later value wins.
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 5: {
                // Same layout as kind 4, but with int values, read by a second readIntArray.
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
                    // Ids 1 to 3 give the version, the type and the bundle, which S_2.b reads; any
                    // other id goes to S_2.r.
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
                // Missing fields stay 0 or null.
                return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
            }
            default:
                // Any kind outside 1 to 6, including zero and negative kinds, is read by a
                // ParcelCreator with the same kind.
                return new ParcelCreator(kind).createFromParcel(parcel);
        }
    }
}
