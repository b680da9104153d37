/*
 * Rebuilds a FastJsonResponse.Field from a parcel. It reads tagged entries up to the end position
 * from S_2.s, keeps each known entry in a local, then passes all nine locals to the Field
 * constructor. Entries may arrive in any order, and absent ones keep their defaults of 0, false or
 * null.
 */
package app.parcel3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S_2;

/**
 * Parcelable.Creator for FastJsonResponse.Field.
 */
public final class FieldCreator implements Parcelable.Creator<FastJsonResponse.Field> {

    @Override
    public final FastJsonResponse.Field createFromParcel(Parcel parcel) {
        int end = S_2.s(parcel);
        int versionCode = 0;
        int typeIn = 0;
        boolean fastParse = false;
        int safeParcelableFieldId = 0;
        boolean concreteType = false;
        String concreteTypeName = null;
        int typeOut = 0;
        String outputFieldName = null;
        zaa converterWrapper = null;

        while (parcel.dataPosition() < end) {
            int tag = parcel.readInt();
            // Only the low 16 bits of tag choose the case, so a tag of 0x00100006 selects case 6;
            // the full tag is still passed to the reader call.
            switch ((char) tag) {
                case 1:
                    versionCode = S_2.n(parcel, tag);
                    break;
                case 2:
                    typeIn = S_2.n(parcel, tag);
                    break;
                case 3:
                    fastParse = S_2.k(parcel, tag);
                    break;
                case 4:
                    safeParcelableFieldId = S_2.n(parcel, tag);
                    break;
                case 5:
                    concreteType = S_2.k(parcel, tag);
                    break;
                case 6:
                    concreteTypeName = S_2.f(parcel, tag);
                    break;
                case 7:
                    typeOut = S_2.n(parcel, tag);
                    break;
                // '\b' and '\t' are the chars 8 and 9, so these handle entries 8 and 9.
                case '\b':
                    outputFieldName = S_2.f(parcel, tag);
                    break;
                case '\t':
                    converterWrapper = (zaa) S_2.e(parcel, tag, zaa.CREATOR);
                    break;
                // Tags outside 1 to 9 go to S_2.r instead of failing the read.
                default:
                    S_2.r(parcel, tag);
            }
        }
        S_2.j(parcel, end);
        return new FastJsonResponse.Field(versionCode, typeIn, fastParse, safeParcelableFieldId, concreteType, concreteTypeName, typeOut, outputFieldName, converterWrapper);
    }

    @Override
    public final FastJsonResponse.Field[] newArray(int size) {
        // Elements start as null.
        return new FastJsonResponse.Field[size];
    }
}
