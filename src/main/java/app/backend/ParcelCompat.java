/*
 * Reads Parcelable or Serializable values from a Parcel, using the type-checked overloads on API
 * 33 and later and the older untyped ones below.
 */
package app.backend;

import android.os.Build;
import android.os.Parcel;

abstract public class ParcelCompat {
    /**
     * Uses the class-checked read on API 33 and later.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readParcelableCompat(Parcel parcel, Class<T> classType) {
        if(Build.VERSION.SDK_INT >= 33) {
            return (T) parcel.readParcelable(classType.getClassLoader(), (Class) classType);
        } else {
            return (T) parcel.readParcelable(classType.getClassLoader());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readSerializableCompat(Parcel parcel, Class<T> classType) {
        // Below API 33 no class is passed, so the cast to T is unchecked and a wrong type shows up
        // only as a ClassCastException where the caller uses the result.
        if(Build.VERSION.SDK_INT >= 33) {
            return (T) parcel.readSerializable(classType.getClassLoader(), (Class) classType);
        } else {
            return (T) parcel.readSerializable();
        }
    }
}
