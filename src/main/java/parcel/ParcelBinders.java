package parcel;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes a binder interface into a parcel as a strong binder; null writes a null binder.
 */
public final class ParcelBinders {
    private ParcelBinders() {
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
