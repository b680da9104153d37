package app.backend;

import android.os.Build;
import android.os.Parcel;

abstract public class ParcelCompat {
    /**
     * Uses the class-checked read on API 33 and later.
     */
    public static Object readParcelableCompat(Parcel parcel, Class classType) {
        // On API 33 and later the read also checks the stored object's class against classType;
        // earlier versions use only its class loader.
        if(Build.VERSION.SDK_INT >= 33) {
            return parcel.readParcelable(classType.getClassLoader(),classType);
        } else {
            return parcel.readParcelable(classType.getClassLoader());
        }
    }

    public static Object readSerializableCompat(Parcel parcel, Class classType) {
        if(Build.VERSION.SDK_INT >= 33) {
            return parcel.readSerializable(classType.getClassLoader(), classType);
        } else {
            // Below API 33 classType is not passed in, so the result is not checked against it and
            // the caller's cast is the only type check.
            return parcel.readSerializable();
        }
    }
}
